/*
 * Shows a fixed catalogue of recommended RSS feeds, grouped by topic, in a RecyclerView.
 * onCreateView inflates the layout first, and onActivityCreated then does all the setup. It gets
 * the view model, builds six topic groups and reorders each group's feeds by a tag taken from the
 * device language. It then hands the groups and an item listener to FeedGroupAdapter. The view
 * model supplies the Context used for the group titles, and its feeds LiveData triggers full
 * adapter refreshes.
 */
package app.feed.recommended

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feeds.adapter.FeedGroupAdapter
import com.brinelio.rssreader.R
import com.brinelio.rssreader.models.data.ExpandableFeed
import com.brinelio.rssreader.models.data.Feed
import com.pixplicity.easyprefs.library.Prefs
import java.util.Locale

/**
 * The three lateinit fields below are assigned only in onActivityCreated. Reading any of them
 * before that point throws UninitializedPropertyAccessException.
 */
class RecommendedFragment : Fragment() {
  /**
   * Scoped to this fragment by ViewModelProviders.of(this), so the same instance survives
   * configuration changes while the fragment stays in the back stack.
   */
  private lateinit var viewModel: RecommendedViewModel

  /**
   * Typed as a generic adapter, so the observer can call notifyDataSetChanged without knowing that
   * the concrete adapter is FeedGroupAdapter.
   */
  private lateinit var viewAdapter: RecyclerView.Adapter<*>
  /**
   * Also used later to pick the divider orientation, which is why it is kept as a field rather
   * than a local.
   */
  private lateinit var viewManager: RecyclerView.LayoutManager

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Must run before the context is read below, because the group titles come from the view
    // model's Context.
    viewModel = ViewModelProviders.of(this).get(RecommendedViewModel::class.java)
    // Observing with viewLifecycleOwner removes the observer when the view is destroyed. The
    // callback reads viewAdapter, which is assigned further down this method, so the adapter has
    // to exist before the observer first fires. The isAdded check stops the refresh once the
    // fragment is detached.
    viewModel.feeds.observe(viewLifecycleOwner, { feedGroups ->
      if (isAdded) viewAdapter.notifyDataSetChanged()
    })
    this.viewManager = LinearLayoutManager(activity)
    // The !! makes a missing Context a hard precondition: if the view model's context LiveData
    // holds no value yet, this line throws NullPointerException.
    val context: Context = viewModel.context.value!!
    // Each group pairs a localized title with a mutableListOf of feeds. The lists must stay
    // mutable because they are sorted in place further down. Group order here is the order shown
    // on screen. Feeds whose titles end in a tag such as "(es)" or "(de)" are the ones the
    // language tag below is matched against.
    val dataset: List<ExpandableFeed> = listOf(
        ExpandableFeed(
            context.getString(R.string.news),
            mutableListOf(
                Feed(0, "ABC News", "abcnews.go.com",
                    "http://abcnews.go.com/abcnews/topstories"),
                Feed(0, "CNN", "rss.cnn.com",
                    "http://rss.cnn.com/rss/cnn_topstories.rss"),
                Feed(0, "Wallstreet Journal",
                    "online.wsj.com",
                    "https://feeds.a.dj.com/rss/RSSWorldNews.xml"),
                Feed(0, "Fox News", "feeds.foxnews.com",
                    "http://feeds.foxnews.com/foxnews/latest"),
                Feed(0, "Time Magazine", "time.com",
                    "http://feeds.feedburner.com/time/topstories"),
                Feed(0, "NYTimes", "rss.nytimes.com",
                    "http://rss.nytimes.com/services/xml/rss/nyt/HomePage.xml"),
                Feed(0, "Yahoo News", "yahoo.com",
                    "https://www.yahoo.com/news/rss/topstories"),
                Feed(0, "Washington Post", "feeds.washingtonpost.com",
                    "http://feeds.washingtonpost.com/rss/world"),
                Feed(0, "Huffington Post", "huffingtonpost.com",
                    "https://www.huffingtonpost.com/section/front-page/feed"),
                Feed(0, "Market Watch", "marketwatch.com",
                    "http://www.marketwatch.com/rss/topstories/"),
                Feed(0, "Salon.com", "salon.com",
                    "https://www.salon.com/feed/"),
                Feed(0, "New Yorker", "newyorker.com",
                    "http://www.newyorker.com/services/rss/feeds/everything.xml"),
                Feed(0, "New York Post", "nypost.com",
                    "https://nypost.com/feed/"),
                Feed(0, "BBC News", "feeds.bbci.co.uk",
                    "http://feeds.bbci.co.uk/news/world/rss.xml"),
                Feed(0, "Daily Mail", "dailymail.co.uk",
                    "http://www.dailymail.co.uk/articles.rss"),
                Feed(0, "El País (es)", "elpais.com",
                    "http://ep00.epimg.net/rss/tags/ultimas_noticias.xml"),
                Feed(0, "El Mundo (es)", "elmundo.es",
                    "https://e00-elmundo.uecdn.es/elmundo/rss/portada.xml"),
                Feed(0, "ABC.es (es)", "abc.es",
                    "https://www.abc.es/rss/feeds/abc_ultima.xml"))
        ),
        ExpandableFeed(
            context.getString(R.string.sport),
            mutableListOf(
                Feed(0, "Fox Sports", "api.foxsports.com",
                    "https://api.foxsports.com/v1/rss?partnerKey=YOUR_PARTNER_KEY"),
                Feed(0, "ESPN", "espn.com",
                    "http://www.espn.com/espn/rss/news"),
                Feed(0, "Talk Sports", "talksport.com",
                    "https://talksport.com/rss/sports-news/all/feed"),
                Feed(0, "CBS Sports", "rss.cbssports.com",
                    "https://rss.cbssports.com/rss/headlines/"),
                Feed(0, "BBC Sports", "feeds.bbci.co.uk",
                    "http://feeds.bbci.co.uk/sport/rss.xml?edition=int"),
                Feed(0, "Sport1.de (de)", "sport1.de",
                    "https://www.sport1.de/news.rss"),
                Feed(0, "AS (es)", "as.com",
                    "https://as.com/rss/tags/ultimas_noticias.xml"),
                Feed(0, "Marca (es)", "marca.com",
                    "https://e00-marca.uecdn.es/rss/portada.xml"),
                Feed(0, "ESPN (es)", "espn.com",
                    "https://www.espn.com/espn/rss/news"))
        ),
        ExpandableFeed(
            context.getString(R.string.technology),
            mutableListOf(
                Feed(0, "Wired", "feeds.wired.com",
                    "https://www.wired.com/feed"),
                Feed(0, "NYTimes – Technology", "feeds.nytimes.com",
                    "http://feeds.nytimes.com/nyt/rss/Technology"),
                Feed(0, "MacWorld", "rss.macworld.com",
                    "http://rss.macworld.com/macworld/feeds/main"),
                Feed(0, "PCWorld", "feeds.pcworld.com",
                    "http://feeds.pcworld.com/pcworld/latestnews"),
                Feed(0, "LifeHacker", "lifehacker.com",
                    "https://lifehacker.com/rss"),
                Feed(0, "Engadget.com", "engadget.com",
                    "http://www.engadget.com/rss-full.xml"),
                Feed(0, "Mashable", "feeds.mashable.com",
                    "http://feeds.mashable.com/Mashable"),
                Feed(0, "Gizmodo", "gizmodo.com",
                    "https://gizmodo.com/rss"),
                Feed(0, "Technology Review", "technologyreview.com",
                    "https://www.technologyreview.com/topnews.rss"),
                Feed(0, "Computer World", "computerworld.com",
                    "http://www.computerworld.com/index.rss"),
                Feed(0, "CNet.com", "cnet.com",
                    "http://www.cnet.com/rss/news"),
                Feed(0, "Xataka (es)", "xataka.com",
                    "http://feeds.weblogssl.com/xatakamovil"),
                Feed(0, "Genbeta (es)", "genbeta.com",
                    "http://feeds.weblogssl.com/genbeta"))
        ),
        ExpandableFeed(
            context.getString(R.string.business),
            mutableListOf(
                Feed(0, "Harvard Business", "feeds.harvardbusiness.org",
                    "http://feeds.harvardbusiness.org/harvardbusiness/"),
                Feed(0, "Freakonomics", "freakonomics.com",
                    "http://freakonomics.com/feed/"),
                Feed(0, "The Big Picture", "ritholtz.com",
                    "http://feeds.feedburner.com/TheBigPicture"),
                Feed(0, "Venture Beat", "venturebeat.com",
                    "http://feeds.feedburner.com/venturebeat/SZYF"),
                Feed(0, "Fortune", "fortune.com",
                    "http://fortune.com/feed/"),
                Feed(0, "McKinsey", "mckinsey.com",
                    "https://www.mckinsey.com/insights/rss.aspx"),
                Feed(0, "Calculated Risk", "calculatedriskblog.com",
                    "http://feeds.feedburner.com/CalculatedRisk"),
                Feed(0, "Huffington Post – Business", "huffingtonpost.com",
                    "https://www.huffingtonpost.com/section/business/feed"),
                Feed(0, "Expansión (es)", "expansion.com",
                    "https://e00-expansion.uecdn.es/rss/portada.xml"),
                Feed(0, "Business Insider (es)", "businessinsider.es",
                    "http://feeds2.feedburner.com/businessinsider"))
        ),
        ExpandableFeed(
            context.getString(R.string.politics),
            mutableListOf(
                Feed(0, "Fox News – Politics", "feeds.foxnews.com",
                    "http://feeds.foxnews.com/foxnews/politics"),
                Feed(0, "CNN Politics", "rss.cnn.com",
                    "http://rss.cnn.com/rss/cnn_allpolitics.rss"),
                Feed(0, "USA Today – Politics", "rssfeeds.usatoday.com",
                    "http://rssfeeds.usatoday.com/TP-OnPolitics"),
                Feed(0, "Washington Examiner", "washingtonexaminer.com",
                    "http://www.washingtonexaminer.com/rss/politics"),
                Feed(0, "The Nation", "thenation.com",
                    "https://www.thenation.com/feed/?post_type=article"),
                Feed(0, "Daily Signal", "dailysignal.com",
                    "http://dailysignal.com//feed/"),
                Feed(0, "MSNBC", "msnbc.com",
                    "http://www.msnbc.com/feeds/latest"),
                Feed(0, "La Política Online (es)", "lapoliticaonline.com",
                    "http://www.lapoliticaonline.com/files/rss/politica.xml"))
        ),
        ExpandableFeed(
            context.getString(R.string.gaming),
            mutableListOf(
                Feed(0, "Gamespot", "gamespot.com",
                    "https://www.gamespot.com/feeds/mashup/"),
                Feed(0, "Nintendo Life", "nintendolife.com",
                    "http://www.nintendolife.com/feeds/latest"),
                Feed(0, "Indiegames.com", "indiegames.com",
                    "http://www.indiegames.com/atom.xml"),
                Feed(0, "Arstechnica – Gaming", "feeds.arstechnica.com",
                    "http://feeds.arstechnica.com/arstechnica/gaming/"),
                Feed(0, "Touch Arcade", "toucharcade.com",
                    "http://toucharcade.com/feed/"),
                Feed(0, "Xbox.com – News", "news.xbox.com",
                    "http://news.xbox.com/feed"),
                Feed(0, "vg247", "vg247.com",
                    "http://www.vg247.com/feed/"),
                Feed(0, "My Nintendo News", "mynintendonews.com",
                    "https://mynintendonews.com/feed"),
                Feed(0, "Rock Paper Shotgun", "rockpapershotgun.com",
                    "https://www.rockpapershotgun.com/feed"),
                Feed(0, "pcgamesn.com", "pcgamesn.com",
                    "https://www.pcgamesn.com/rss"),
                Feed(0, "Kotaku", "kotaku.com",
                    "https://kotaku.com/rss"),
                Feed(0, "Pushsquare", "pushsquare.com",
                    "http://www.pushsquare.com/feeds/latest"),
                Feed(0, "Level Up (es)", "levelup.com",
                    "https://www.levelup.com/rss"),
                Feed(0, "XBox (es)", "news.xbox.com",
                    "https://news.xbox.com/es-latam/feed/stories/"))
        )
    )
    // Language based
    val locale: Locale = Locale.getDefault()
    // displayLanguage is the language's name in the default display locale, not its ISO code. For
    // example, Spanish gives "español", German gives "Deutsch" and English gives "English".
    val language: String = locale.displayLanguage
    var promotion = ""
    // Lowercasing with Locale.US keeps the comparison from depending on the device's own case
    // rules. Tracing the values: "español" starts with "es" and yields "(es)"; "Deutsch" becomes
    // "deutsch" and yields "(de)"; "english" matches neither, so the tag stays empty.
    if (language.toLowerCase(Locale.US).startsWith("es")) {
      promotion = "(es)"
    } else if (language.toLowerCase(Locale.US).startsWith("de")) {
      promotion = "(de)"
    }
    // With an empty tag the sort is skipped entirely, and every group keeps the order it was
    // declared in.
    if (promotion.isNotBlank()) {
      for (fg: ExpandableFeed in dataset) {
        val feeds: MutableList<Feed> = fg.feeds
        // Sorts each group's list in place, so the adapter built below sees the reordered lists.
        // The order is decided by LanguageComparator, given the tag. MutableList.sortWith is
        // stable, so feeds the comparator treats as equal keep their declared order.
        feeds.sortWith(LanguageComparator(promotion))
      }
    }
    // The listener is built with this fragment and handed to the adapter along with the already
    // sorted groups.
    val listener = FeedItemListener(this)
    this.viewAdapter = FeedGroupAdapter(dataset, listener)
    // requireView works here because onCreateView always returns an inflated view before
    // onActivityCreated runs. The fragment_recommended layout must contain a RecyclerView with the
    // id list.
    val rv = requireView().findViewById<RecyclerView>(R.id.list)
    // Tells RecyclerView that adapter changes never alter its own size, so it can skip a full
    // layout pass on item changes.
    rv.setHasFixedSize(true)
    // The layout manager must be attached before the adapter so the list can lay out its rows as
    // soon as it has data.
    rv.layoutManager = viewManager
    rv.adapter = viewAdapter
    // The cast succeeds because viewManager is set to a LinearLayoutManager above. That manager
    // was built with only a context, so its orientation is vertical and the dividers are drawn
    // between rows.
    val dividerItemDecoration = DividerItemDecoration(
        rv.context,
        (viewManager as LinearLayoutManager).orientation
    )
    rv.addItemDecoration(dividerItemDecoration)
    // Only writes each stored favourite to the debug log under the tag "C/R". When the fd_favs key
    // is absent, the empty default set means nothing is logged.
    for (fav in Prefs.getStringSet("fd_favs", mutableSetOf<String>())) {
      Log.d("C/R", "RecommendedFragment Fav: $fav")
    }
  }

  /**
   * Does nothing beyond the base call. The feeds observer is already cleaned up because it is tied
   * to viewLifecycleOwner.
   */
  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Runs before onActivityCreated, which depends on the view created here.
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Passing false for attachToRoot leaves it to the fragment manager to add the view to the
    // container. The container is used only for layout parameters.
    return inflater.inflate(R.layout.fragment_recommended, container, false)
  }
}
