package com.brinelio.rssreader.models.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An article of a feed: [dateStr] is the feed's raw pubDate, [date] the same time as "yyyy-MM-dd HH:mm:ss"
 */
@Entity(tableName = "news")
data class News(
    @PrimaryKey val url: String,
    val title: String,
    val img: String,
    val site: String,
    val dateStr: String,
    val date: String,
    val description: String
)

data class NewsList(val list: List<News>)
