package com.brinelio.rssreader.models.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

/**
 * A feed; favourites are stored by url
 */
@Entity(tableName = "feeds")
data class Feed(
    val id: Int,
    val title: String,
    val subtitle: String,
    @PrimaryKey val url: String,
    val favourite: Boolean = false
)

/**
 * A category of recommended feeds
 */
class ExpandableFeed(title: String, val feeds: MutableList<Feed>) : ExpandableGroup<Feed>(title, feeds)
