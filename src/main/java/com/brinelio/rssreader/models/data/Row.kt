package com.brinelio.rssreader.models.data

import com.google.android.gms.ads.formats.UnifiedNativeAd

/**
 * A row of the news list: an article or a native ad
 */
data class Row(val news: News? = null, val ad: UnifiedNativeAd? = null)
