/*
 * Refreshes the stored news inside a liveData builder. It first emits the stored rows, then
 * fetches every feed, and the outcome decides whether the rows are replaced and whether later
 * emissions are wrapped as success or error. postProcess performs the replacement on the IO
 * dispatcher.
 */
package com.brinelio.rssreader.models.db

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.map

import app.ads.clearFeeds
import com.brinelio.rssreader.models.data.Feed
import com.brinelio.rssreader.models.data.Resource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun LiveDataScope<Any>.getNewsBlock(repo: NewsRepo, feeds: List<Feed>) {
        val newsDao = repo.appDb.newsDao()
        var failed = false
        // show the stored news while the feeds are fetched
        emitSource(newsDao.getAll().map { it })
        val full = mutableListOf<NewsRepo.ArticleWrapper>()
        feeds.forEach { feed ->
            try {
                val channel = repo.parser.getChannel(feed.url)
                full.add(NewsRepo.ArticleWrapper(channel.articles, feed.title))
            } catch (e: Exception) {
                // One failing feed marks the whole refresh as failed, so no fetched articles are
                // written.
                failed = true
            }
        }
        // a failed fetch keeps the stored news
        if (!failed) GlobalScope.launch(Dispatchers.IO) {
            postProcess(repo, full)
        }
        if (failed) {
            emitSource(newsDao.getAll().map { Resource.error("err", it) })
        } else emitSource(newsDao.getAll().map { Resource.success(it) })
    }

// Replaces the stored news with the fetched articles and tells the edge panel
internal suspend fun postProcess(repo: NewsRepo, full: List<NewsRepo.ArticleWrapper>) = withContext(Dispatchers.IO) {
    // The old rows are deleted before any inserts, and the widget is notified only after every
    // feed's articles are inserted.
    repo.appDb.newsDao().deleteAll()
    clearFeeds()
    full.forEach { repo.insertArticles(it.articles, it.title) }
    repo.notifyWidget()
}
