package com.brinelio.rssreader.edge

import android.content.Intent
import android.widget.RemoteViewsService
import app.widget.NewsWidgetFactory

/**
 * Gives the edge panel's list its rows
 */
class EdgeService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory = NewsWidgetFactory(applicationContext)
}
