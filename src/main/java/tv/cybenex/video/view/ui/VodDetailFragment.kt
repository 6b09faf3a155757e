/*
 * Shows a details screen for one video title: it loads the title, its episodes, the viewer's last
 * watch record and the chosen episode's detail, then builds an overview row with Play and Episodes
 * actions and a recommended row below it. The data moves through a chain of LiveData observers.
 * vodData leads to loadFsVodDetail, episodeList to refreshVod, vodClientVar to selectEpisode, and
 * episodeDetail builds the UI and calls loadVodSeries, which fills vodList. Pressing Play goes
 * through checkVodLimitedStatus, showRestrictDialog, showContinueDialog and then playEpisodeAt.
 * The member, episode-list and player screens report back through onActivityResult, which either
 * re-runs selectEpisode or runs the limit check again. The fields episodes, episodeIndex,
 * watchedTime, vodLimited, action and restrictCode carry the shared state between these steps.
 */
package tv.cybenex.video.view.ui

import android.animation.PropertyValuesHolder
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.leanback.app.BackgroundManager
import androidx.leanback.app.DetailsSupportFragment
import androidx.leanback.app.DetailsSupportFragmentBackgroundController
import androidx.leanback.graphics.FitWidthBitmapDrawable
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DetailsOverviewLogoPresenter
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnActionClickedListener
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.ParallaxTarget
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.SparseArrayObjectAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import java.util.ArrayList

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import tv.cybenex.video.R
import tv.cybenex.video.basic.GaTracker
import tv.cybenex.video.model.data.ApiConfig
import tv.cybenex.video.model.data.EpisodeDetailData
import tv.cybenex.video.model.data.VodClientVar
import tv.cybenex.video.model.data.VodData
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.utils.DialogUtils
import tv.cybenex.video.view.EpoisdeListActivity
import tv.cybenex.video.view.VodDetailActivity
import tv.cybenex.video.view.VodMemberActivity
import tv.cybenex.video.view.VodPlayerActivity
import tv.cybenex.video.view.presenter.EpisodeDetailPresenter
import tv.cybenex.video.view.presenter.VodItemPresenter
import tv.cybenex.video.viewmodel.VodDetailViewModel

/**
 * Implements OnActionClickedListener so that the overview row presenter built in setupRowsAdapter
 * sends Play and Episodes clicks back to onActionClicked.
 */
class VodDetailFragment : DetailsSupportFragment(), OnActionClickedListener {

    lateinit var viewModel: VodDetailViewModel
    /**
     * Read from the fragment arguments in onViewCreated. It is used to reload episodes, in the
     * tracked screen names, and in the lookups against block_category.
     */
    var category: String = ""
    /**
     * Set only by the episodeList observer when the list is non-empty. The later observers and the
     * play path dereference it with !!, so they rely on that observer having run first.
     */
    var episodes: ArrayList<EpisodeDetailData>? = null
    var vodData: VodData? = null
    /**
     * A position in episodes, not an episode number. It is set from the watch record, from the
     * episode-list result, from the player result, or by the first/newest choice in the continue
     * dialog.
     */
    var episodeIndex = 0
    /**
     * Copied from the selected episode's gradedCode. A value of 5 makes showRestrictDialog ask for
     * confirmation before playing.
     */
    var restrictCode: Int? = 0
    /**
     * -1 means there is no resume position. Any other value is passed to the player as the start
     * time and turns on haveWatchRecord in bindEpisode.
     */
    var watchedTime = -1
    /**
     * Set from serviceInfoCount (true only for a count of exactly 0) and recomputed after a member
     * login. It is reset to false when the free-episode setting is -1.
     */
    var vodLimited = false
    private var rowsAdapter: ArrayObjectAdapter? = null
    private var backgroundManager: BackgroundManager? = null
    private var backgroundDrawable: Drawable? = null
    /**
     * Both action ids are matched in onActionClicked to tell Play apart from Episodes.
     */
    private val actionPlayId: Long = 1
    private val actionEpisodeId: Long = 2
    /**
     * Drives the parallax top and bottom drawables set up in setupBackgroundImage.
     */
    private val backgroundController = DetailsSupportFragmentBackgroundController(this)
    /**
     * Holds "action" when Play is pressed on this screen and "list" when an episode is picked from
     * the list. With "list", showContinueDialog drops the resume time, so the picked episode
     * starts from 0.
     */
    private var action: String = "action"

    /**
     * Releases the shared background when the fragment stops. onResume sets backgroundDrawable
     * again when the fragment returns.
     */
    override fun onStop() {
        backgroundManager?.release()
        super.onStop()
    }

    override fun onResume() {
        backgroundManager?.setDrawable(backgroundDrawable)
        super.onResume()

    }

    /**
     * Registers all observers with the fragment as lifecycle owner. The load chain itself starts
     * in onViewCreated once the arguments have been read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppLog.logger.verbose("devlog", "VodDetai onCreate")
        viewModel = ViewModelProviders.of(this).get(VodDetailViewModel::class.java)
        setupBackgroundManager()
        loadViewModelObservers()
        onItemViewClickedListener = RelatedClickListener()

    }

    /**
     * Each observer triggers the next load, so the order in which results arrive follows the chain
     * described at the top rather than the order of registration here.
     */
    private fun loadViewModelObservers() {
        // Any error, whatever its text, shows the empty-episode dialog. Its button broadcasts
        // "UpdateContent" and closes the activity.
        viewModel.errorFound.observe(this, Observer { _: String? ->
            showDialog(
                "",
                getString(R.string.episode_empty),
                getString(R.string.confirm)
            )
        })
        // Stores the title before asking for its detail. The episodeList, vodClientVar and
        // episodeDetail observers all read vodData!!.
        viewModel.vodData.observe(this, Observer { vodList: VodData? ->
            if (vodList != null) {
                vodData = vodList
                viewModel.loadFsVodDetail(vodList.fsVodNo)
            }
        })

        // An empty list asks for the episodes again with the current category. A non-empty list is
        // stored, and refreshVod then fetches the viewer's watch record.
        viewModel.episodeList.observe(this, Observer { data: ArrayList<EpisodeDetailData>? ->
            data?.let {
                if (it.size == 0) {
                    AppLog.logger.verbose("devlog", "episode無資料")
                    //重新抓
                    viewModel.loadEpisodes(category, vodData!!.fsVodNo)
                } else {
                    episodes = it
                    viewModel.refreshVod(vodData!!.fsVodNo)
                }
            }

        })

        // Turns the watch record into a starting episode and resume time, then requests that
        // episode's detail by seq.
        viewModel.vodClientVar.observe(this, Observer { data: VodClientVar? ->
            if (data != null) {
                AppLog.logger.verbose("devlog", "vodClientVarData time:${data.fnTime}")
                // fnTime becomes the resume position offered later in showContinueDialog.
                this.watchedTime = data.fnTime!!

                //尋找當時後在看集數
                for ((index, item) in episodes!!.withIndex()) {
                    // Matches on the episode number, not on the position. For example, with
                    // episodes numbered 1 to 10 and fnEpisode = 4, episodeIndex becomes 3. If
                    // nothing matches, episodeIndex keeps its previous value.
                    if (item.episode == data.fnEpisode) {
                        episodeIndex = index
                        break
                    }
                }

            } else {
                // Without a record the screen starts at the first entry with no resume position.
                AppLog.logger.verbose("devlog", "vodClientVarData ==null")
                episodeIndex = 0
                watchedTime = -1
            }
            AppLog.logger.verbose("devlog", "讀取seq:" + episodes!![episodeIndex].seq)
            viewModel.selectEpisode(vodData!!.fsVodNo, episodes!![episodeIndex].seq)

        })

        // Builds or rebuilds the whole details screen once the episode carries a url_id. Because
        // selectEpisode is called again after returning from the player or a login, this observer
        // can run several times.
        viewModel.episodeDetail.observe(this, Observer { data: EpisodeDetailData? ->
            AppLog.logger.verbose("devlog", "No:${data?.vodNo}")
            AppLog.logger.verbose("devlog", "Seq:${data?.seq}")
            AppLog.logger.verbose("devlog", "id:${data?.url_id}")
            AppLog.logger.verbose("devlog", "episode:${data?.episode}")
            data?.let {
                if (TextUtils.isEmpty(it.url_id)) {
                    AppLog.logger.verbose("devlog", "沒id")
                    // With no url_id, the screen is not built. It calls saveEpisodeProgress for
                    // this episode instead.
                    viewModel.saveEpisodeProgress(this.category, it.vodNo, it.seq)
                } else {
                    AppLog.logger.verbose("devlog", "有id了")

                    // Copies the id into the shared list, because that list is what gets passed to
                    // the episode-list and player screens.
                    episodes!![episodeIndex].url_id = it.url_id
                    restrictCode = it.gradedCode
                    // A fresh adapter is created before binding, so a rebuild replaces the old
                    // overview and recommended rows instead of adding to them.
                    setupRowsAdapter()
                    bindEpisode(it)
                    setupBackgroundImage()
                    // The recommended titles arrive later through the vodList observer and are
                    // added below the new overview row.
                    viewModel.loadVodSeries(this.category, it.vodNo)
                    // A free-episode setting of -1 turns the limit off. Any other value calls
                    // clearCache instead, and vodLimited is left to the serviceInfoCount observer.
                    if (ApiConfig.getInstance().vod_free_episode != -1) {
                        viewModel.clearCache()
                    } else {
                        vodLimited = false
                    }
                }
            }
        })

        // Adds the recommended row. A null list adds nothing.
        viewModel.vodList.observe(this, Observer { vodList: ArrayList<VodData>? ->
            AppLog.logger.verbose("devlog", "detail related~~~~")
            vodList?.let {
                showRelated(it)
            }

        })
        viewModel.serviceInfoCount.observe(this, Observer { count: Int? ->
            AppLog.logger.verbose("devlog", "detail serviceinfo~~~~:$count")
            // A null count counts as not limited, so only an explicit 0 limits playback.
            vodLimited = count != null && count == 0

        })
    }

    /**
     * Reads the title number and category. Both arguments are expected to be present, because of
     * the !! calls. Loading the title starts the observer chain.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppLog.logger.verbose("devlog", "voddetail onViewCreate")

        if (arguments != null) {
            AppLog.logger.verbose("devlog", "arguments?????")
            val fsMovieNo = arguments!!.getString(VodDetailActivity.vodNoKey)!!
            category = arguments!!.getString(VodDetailActivity.categoryKey)!!
            AppLog.logger.verbose("devlog", "VodDetai onViewCreated:$fsMovieNo,category:$category")
            viewModel.loadVodDetail(fsMovieNo)
        }
    }

    /**
     * Maps DetailsOverviewRow to a full-width presenter with the custom logo, and ListRow to a
     * shadowless list presenter. The new adapter then becomes the fragment's adapter.
     */
    private fun setupRowsAdapter() {

        val detailsPresenter = EpisodeDetailPresenter()
        val detailsOverviewRowPresenter = FullWidthDetailsOverviewRowPresenter(detailsPresenter, LogoPresenter())
        detailsOverviewRowPresenter.backgroundColor = (ContextCompat.getColor(activity!!, R.color.black_99))
        // The overview starts fully expanded, with its content aligned to the start edge.
        detailsOverviewRowPresenter.initialState = FullWidthDetailsOverviewRowPresenter.STATE_FULL
        detailsOverviewRowPresenter.alignmentMode = FullWidthDetailsOverviewRowPresenter.ALIGN_MODE_START
        detailsOverviewRowPresenter.actionsBackgroundColor = (ContextCompat.getColor(activity!!, R.color.background_red_70))
        // Holds back the entrance animation. The Glide callbacks in bindEpisode call
        // startEntranceTransition once the image has loaded or failed.
        prepareEntranceTransition()
        detailsOverviewRowPresenter.setOnActionClickedListener(this)

        val rowPresenterSelector = ListRowPresenter()
        rowPresenterSelector.shadowEnabled = false

        val presenterSelector = ClassPresenterSelector()
        presenterSelector.addClassPresenter(DetailsOverviewRow::class.java, detailsOverviewRowPresenter)
        presenterSelector.addClassPresenter(ListRow::class.java, rowPresenterSelector)

        rowsAdapter = ArrayObjectAdapter(presenterSelector)
        adapter = rowsAdapter
    }

    /**
     * Fills the display fields of the episode from the title, wraps it in an overview row, loads
     * its image, adds the two actions and logs the screen view.
     */
    private fun bindEpisode(data: EpisodeDetailData) {
        data.title = vodData?.fsTitle
        data.totalEpisode = vodData?.fnEpisode
        data.isFinal = vodData?.fbIsFinal
        if (watchedTime != -1) {
            // haveWatchRecord is only ever set to true here, never cleared.
            data.haveWatchRecord = true
        }
        val detailsOverview = DetailsOverviewRow(data)
        // The fallback image is the loading picture with 5-pixel rounded corners, and it is shown
        // when the frame image fails to load.
        val drawable = RoundedBitmapDrawableFactory.create(
            resources,
            BitmapFactory.decodeResource(resources, R.drawable.loading)
        )
        drawable.cornerRadius = 5f

        // overrideOf(300) asks Glide for a 300 by 300 target. RGB_565 stores 2 bytes per pixel
        // instead of the 4 bytes of ARGB_8888.
        val requestOptions = RequestOptions.overrideOf(300)
            .error(drawable)
            .dontAnimate()

        Glide.with(this)
            .asBitmap()
            .load(data.headFrame)
            .format(DecodeFormat.PREFER_RGB_565)
            .apply(requestOptions)
            .apply(
                RequestOptions.bitmapTransform(
                    RoundedCornersTransformation(5, 0, RoundedCornersTransformation.CornerType.ALL)
                )
            )
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    AppLog.logger.verbose("devlog", "onResourceReady")
                    // The image is set on the row before the entrance animation starts, so the
                    // screen appears with its picture.
                    detailsOverview.setImageBitmap(activity, resource)
                    startEntranceTransition()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    AppLog.logger.verbose("devlog", "onLoadCleared")
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    AppLog.logger.verbose("devlog", "onLoadFailed")
                    // On failure the error drawable takes the image slot, and the screen still
                    // starts its entrance animation.
                    detailsOverview.imageDrawable = errorDrawable
                    startEntranceTransition()
                }
            })

        // Slot 0 holds Play and slot 1 holds Episodes, with the labels "播放" and "選集". Their ids,
        // not their slots, decide what onActionClicked does.
        val actionAdapter = SparseArrayObjectAdapter()

        actionAdapter.set(
            0,
            Action(
                actionPlayId,
                "",
                "播放",
                resources.getDrawable(R.drawable.play_icon)
            )

        )

        actionAdapter.set(
            1,
            Action(
                actionEpisodeId,
                "",
                "選集",
                resources.getDrawable(R.drawable.ep_icon)
            )

        )
        detailsOverview.actionsAdapter = actionAdapter
        rowsAdapter?.add(detailsOverview)
        // Logs a screen name such as "category：title 第5集", with " | unitName" added only when a
        // unit name exists.
        GaTracker.getInstance().trackScreen(
            activity!!, "$category：${data.title} 第${data.episode}集" +
                    (if (TextUtils.isEmpty(data.unitName)) "" else " | ${data.unitName}")
        )

    }

    /**
     * Paints a full-width gradient bitmap as tall as the leanback actions alignment position. It
     * runs from background_red_60 at the top to background_red at the bottom.
     */
    private fun setupBackgroundImage() {
        val width = resources.displayMetrics.widthPixels
        val height = resources.getDimension(R.dimen.lb_details_v2_align_pos_for_actions).toInt()
        val imgBitmap = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(imgBitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        // The gradient spans exactly the bitmap's height, so CLAMP never has to extend it inside
        // the rectangle that is drawn.
        paint.shader = LinearGradient(
            0f, 0f, 0f, resources.getDimension(R.dimen.lb_details_v2_align_pos_for_actions),
            resources.getColor(R.color.background_red_60), resources.getColor(R.color.background_red), Shader.TileMode.CLAMP
        )
        canvas.drawRect(0f, 0f, imgBitmap.width.toFloat(), imgBitmap.height.toFloat(), paint)

        // The distance the top drawable travels upward as the rows scroll, running from an offset
        // of 0 to -pixelOffset.
        val pixelOffset =
            resources.getDimensionPixelSize(R.dimen.lb_details_cover_drawable_parallax_movement)
        val bitmapDrawable = FitWidthBitmapDrawable()
        bitmapDrawable.bitmap = imgBitmap
        val bottomDrawable = resources.getDrawable(R.drawable.gradient_red60_reverve)
        // Hands the controller the gradient as the top layer and gradient_red60_reverve as the
        // bottom layer. The vertical offset of the top layer is tied to the scroll position.
        backgroundController.enableParallax(
            //top Drawable
            bitmapDrawable,

            //bottom Drawable
            bottomDrawable,
            ParallaxTarget.PropertyValuesHolderTarget(
                bitmapDrawable,
                PropertyValuesHolder.ofInt(
                    FitWidthBitmapDrawable.PROPERTY_VERTICAL_OFFSET,
                    0,
                    -pixelOffset
                )
            )
        )
    }

    /**
     * Attaches the leanback background to the activity window. The drawable is only stored here
     * and is applied in onResume.
     */
    private fun setupBackgroundManager() {
        backgroundManager = BackgroundManager.getInstance(activity)
        backgroundManager!!.attach(activity!!.window)

        backgroundDrawable = resources.getDrawable(R.drawable.bg_image_002)

        val metrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(metrics)
    }

    /**
     * Keeps only the titles whose fsVideoFrom is "1". When none are left, no "推薦" row is added at
     * all.
     */
    private fun showRelated(data: ArrayList<VodData>) {
        val headerRelated = HeaderItem(0, "推薦")
        val listRowAdapter = ArrayObjectAdapter(VodItemPresenter())
        data.filter { TextUtils.equals(it.fsVideoFrom, "1") }.forEach {
            listRowAdapter.add(it)
        }
        if (listRowAdapter.size() > 0) {
            rowsAdapter?.add(ListRow(headerRelated, listRowAdapter))
        }
    }

    /**
     * Sizes the logo image view from vod_logo_width and vod_logo_height and stretches the image
     * with FIT_XY. For a width of 200, Math.round(199.5f) gives 200.
     */
    inner class LogoPresenter : DetailsOverviewLogoPresenter() {

        override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
            AppLog.logger.verbose("devlog", "logo oncreateviewholder")
            val imageView = LayoutInflater.from(parent.context).inflate(R.layout.lb_fullwidth_details_overview_logo, parent, false) as ImageView
            val res = parent.resources
            val width = res.getDimensionPixelSize(R.dimen.vod_logo_width)
            val height = res.getDimensionPixelSize(R.dimen.vod_logo_height)
            imageView.layoutParams = ViewGroup.MarginLayoutParams(Math.round(width - 0.5f), Math.round(height - 0.5f))
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            return LogoViewHolder(imageView)
        }

        /**
         * Shows the row's current image. When isBoundToImage reports that the image is bound, it
         * tells the parent presenter so the layout can adjust around the logo.
         */
        override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
            AppLog.logger.verbose("devlog", "logo onbindviewholder")
            val detailsOverviewRow = item as DetailsOverviewRow
            val logoImageView = viewHolder!!.view as ImageView
            logoImageView.setImageDrawable(detailsOverviewRow.imageDrawable)
            val logoViewHolder = viewHolder as LogoViewHolder
            if (isBoundToImage(logoViewHolder, detailsOverviewRow)) {
                logoViewHolder.getParentPresenter().notifyOnBindLogo(logoViewHolder.getParentViewHolder())

            }
        }

        /**
         * Overrides the two getters to return the inherited parent fields, which lets
         * onBindViewHolder reach notifyOnBindLogo.
         */
        inner class LogoViewHolder(view: View) : DetailsOverviewLogoPresenter.ViewHolder(view) {
            override fun getParentPresenter(): FullWidthDetailsOverviewRowPresenter {
                return mParentPresenter
            }

            override fun getParentViewHolder(): FullWidthDetailsOverviewRowPresenter.ViewHolder {
                return mParentViewHolder
            }

        }
    }


    /**
     * Episodes opens the episode list with the full list and the current position. Play runs the
     * limit and restriction checks.
     */
    override fun onActionClicked(item: Action?) {
        if (item!!.id == actionEpisodeId) {
            AppLog.logger.verbose("devlog", "action choose:${episodes?.size}")
            val intent = Intent(activity, EpoisdeListActivity::class.java)
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity!!,
                View(context),
                VodDetailActivity.shareKey
            ).toBundle()
            // The list screen receives the whole episode list, including the url_id values copied
            // in by the episodeDetail observer.
            intent.putExtra(EpoisdeListActivity.dataKey, episodes)
            intent.putExtra(EpoisdeListActivity.episodeKey, episodeIndex)
            if (vodLimited) {
                // When the title is limited, the list is told whether the category is blocked. A
                // null block_category also gives 1, because null is not equal to -1.
                val blockCategory = ApiConfig.getInstance().block_category
                intent.putExtra(
                    EpoisdeListActivity.vodBlockKey,
                    if (blockCategory?.indexOf(category) != -1) 1 else 0
                )
            }

            // The chosen episode comes back with episodeRequestCode and is handled in
            // onActivityResult.
            startActivityForResult(intent, episodeRequestCode, options)
        } else if (item.id == actionPlayId) {
            // Marks a play from the details screen, so the resume time is kept.
            action = "action"
            checkVodLimitedStatus()
        }

    }

    /**
     * Decides whether the viewer must log in or join before playing. Unlimited titles go straight
     * to showRestrictDialog.
     */
    private fun checkVodLimitedStatus() {
        AppLog.logger.verbose("devlog", "checkVodLimited:$vodLimited")
        if (vodLimited) {
            var checkLimit = true
            val blockCategory = ApiConfig.getInstance().block_category
            val index = blockCategory?.indexOf(category)
            AppLog.logger.verbose("devlog", "block index:$index")
            // The free episodes apply only when the category is not found in block_category. If
            // block_category is null, the index is null and the episode stays limited.
            if (index == -1) {
                AppLog.logger.verbose("devlog", "限制:${ApiConfig.getInstance().vod_free_episode}")
                AppLog.logger.verbose("devlog", "準備看 index:$episodeIndex")
                // Positions below vod_free_episode are free. For example, with a value of 3,
                // positions 0 to 2 play without a check and position 3 needs membership.
                if (episodeIndex < ApiConfig.getInstance().vod_free_episode) {
                    checkLimit = false
                }
            }
            if (checkLimit) {
                // An empty token opens the member screen in its login view. Otherwise the same
                // screen opens with the watch-limit message. Both results return with
                // loginRequestCode.
                if (TextUtils.isEmpty(AppPreferences.token)) {
                    //VOD未登入
                    var intent = Intent(activity, VodMemberActivity::class.java)
                    intent.putExtra(
                        VodMemberActivity.getViewTypeKey(),
                        getString(R.string.login_to_system)
                    )
                    startActivityForResult(intent, loginRequestCode)
                } else {
                    //會員限制
                    var intent = Intent(activity, VodMemberActivity::class.java)
                    intent.putExtra(
                        VodMemberActivity.getViewTypeKey(),
                        getString(R.string.vod_watch_limited)
                    )
                    startActivityForResult(intent, loginRequestCode)
                }

            } else {
                showRestrictDialog()
            }
        } else {
            showRestrictDialog()
        }
    }

    /**
     * A restrictCode of 5 first shows a yes/no dialog. Yes goes on to the continue dialog and no
     * only closes it. Every other code goes straight on.
     */
    private fun showRestrictDialog() {
        if (restrictCode != 5) {
            showContinueDialog()
        } else {
            DialogUtils.showDialogOnUiThread(
                activity!!,
                getString(R.string.ristrict_title),
                getString(R.string.ristrict_context),
                getString(R.string.yes),
                MaterialDialog.SingleButtonCallback { dialog, _ ->
                    run {
                        dialog.dismiss()
                        showContinueDialog()
                    }
                },
                getString(R.string.no),
                MaterialDialog.SingleButtonCallback { dialog, _ -> dialog.dismiss() },
                DialogInterface.OnDismissListener { hideSystemUi() }, null
            )
        }

    }

    /**
     * Offers a choice between resuming and starting fresh when there is a resume position.
     * Otherwise it plays the current episode from 0.
     */
    private fun showContinueDialog() {
        if (TextUtils.equals(action, "list")) {
            watchedTime = -1
        }
        if (watchedTime != -1) {
            // Finished series offer play_first and ongoing ones offer play_new.
            var playFirst = getString(
                if (vodData?.fbIsFinal!!) R.string.play_first else R.string.play_new
            )
            DialogUtils.showDialogOnUiThread(
                activity!!,
                getString(R.string.continue_play),
                getString(R.string.continue_play_content),
                playFirst,
                MaterialDialog.SingleButtonCallback { dialog, _ ->
                    episodeIndex = if (TextUtils.equals(playFirst, getString(R.string.play_first)))
                        // Choosing the first button moves to position 0 or to the last position,
                        // and always starts at time 0. For example, with 10 episodes and an
                        // ongoing series, the choice moves to position 9.
                        0 else episodes!!.size - 1

                    dialog.dismiss()
                    playEpisodeAt(0)
                },
                getString(R.string.continue_play),
                MaterialDialog.SingleButtonCallback { dialog, _ ->
                    run {
                        dialog.dismiss()
                        // Resuming keeps the current episodeIndex and starts at the stored
                        // watchedTime.
                        playEpisodeAt(watchedTime)
                    }
                },
                DialogInterface.OnDismissListener { hideSystemUi() }, null, true
            )
        } else {
            playEpisodeAt(0)
        }
    }

    /**
     * Logs a play event and then opens the player with the full list, the position, the category,
     * the title, the start time and the limit flag. The result comes back under
     * episodeRequestCode.
     */
    private fun playEpisodeAt(clientTimePosition: Int) {
        AppLog.logger.verbose("devlog", "episodeListAtIndex no:" + episodes!![episodeIndex].vodNo)
        AppLog.logger.verbose(
            "devlog",
            "episodeListAtIndex id:" + episodes!![episodeIndex].url_id
        )
        AppLog.logger.verbose(
            "devlog",
            "episodeListAtIndex episode:" + episodes!![episodeIndex].episode
        )
        AppLog.logger.verbose("devlog", "播放記錄:$clientTimePosition")
        GaTracker.getInstance().logEvent(
            "vod_play", "name", vodData?.fsTitle
            , "from", "第${episodes!![episodeIndex].episode}集 |  ${episodes!![episodeIndex].unitName}"
        )
        val intent = Intent(activity, VodPlayerActivity::class.java)
        intent.putExtra(VodPlayerActivity.dataKey, episodes)
        intent.putExtra(VodPlayerActivity.episodeKey, episodeIndex)
        intent.putExtra(VodPlayerActivity.categoryKey, category)

        intent.putExtra(VodPlayerActivity.titleKey, vodData?.fsTitle)
        intent.putExtra(VodPlayerActivity.timeKey, clientTimePosition)
        intent.putExtra(VodPlayerActivity.vodLimitedKey, vodLimited)

        startActivityForResult(intent, episodeRequestCode)
    }

    /**
     * The episode list and the player share episodeRequestCode, so the resultCode tells their
     * results apart. Member results use loginRequestCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLog.logger.verbose("devlog", " requestCode:$requestCode")
        AppLog.logger.verbose("devlog", "resultCode:$resultCode")
        if (requestCode == episodeRequestCode) {
            // An episode picked from the list replays the whole limit check with action set to
            // "list", so the episode starts from 0. A value of -1 means nothing was picked.
            if (resultCode == EpoisdeListActivity.resultCode) {
                if (episodes != null) {
                    val resultEpisode = data?.getIntExtra(EpoisdeListActivity.episodeKey, -1)
                    if (resultEpisode != -1) {
                        AppLog.logger.verbose("devlog", "resultEpisode:$resultEpisode")
                        this.episodeIndex = resultEpisode!!
                        action = "list"
                        checkVodLimitedStatus()
                    }
                }
            } else if (resultCode == VodPlayerActivity.resultOk) {
                if (episodes != null) {
                    val resultEpisode: Int? = data?.getIntExtra(VodPlayerActivity.episodeKey, -1)
                    val resultVodClientTime: Int? = data?.getIntExtra(VodPlayerActivity.timeKey, -1)
                    // The player's last position becomes the new resume time. It is cleared below
                    // when there is no login token.
                    this.watchedTime = resultVodClientTime!!

                    if (resultEpisode != -1) {
                        this.episodeIndex = resultEpisode!!
                        if (TextUtils.isEmpty(AppPreferences.token)) {
                            this.watchedTime = -1
                        }
                        AppLog.logger.verbose("devlog", "resultEpisode:$resultEpisode")
                        AppLog.logger.verbose("devlog", "resultVodClientTime:$watchedTime")

                        // Fetching the episode detail again makes the episodeDetail observer
                        // rebuild the screen for the episode the player stopped on.
                        viewModel.selectEpisode(
                            vodData!!.fsVodNo,
                            episodes!![episodeIndex].seq
                        )
                    }
                }
            }
        } else if (requestCode == loginRequestCode) {
            if (resultCode == VodMemberActivity.getMemberResultCode()) {
                //會員登入
                AppLog.logger.verbose("devlog", "會員登入")
                // After a member login, the service count is fetched again inside a coroutine, and
                // the limit check runs again so playback can continue.
                MainScope().launch {
                    vodLimited = viewModel.countServiceInfo() == 0
                    checkVodLimitedStatus()
                }

            } else {
                // Any other result from the member screen just reloads the current episode detail.
                AppLog.logger.verbose("devlog", "重新拉vod內容")
                viewModel.selectEpisode(
                    vodData!!.fsVodNo,
                    episodes!![episodeIndex].seq
                )
            }
        }
    }

    /**
     * Shows a one-button dialog. Its button broadcasts a local "UpdateContent" intent and then
     * closes the activity.
     */
    private fun showDialog(title: String, content: String, positive: String) {
        DialogUtils.showPositiveDialog(
            activity!!,
            title,
            content,
            positive,
            MaterialDialog.SingleButtonCallback { _, _ ->
                LocalBroadcastManager.getInstance(context!!)
                    .sendBroadcast(Intent("UpdateContent"))
                activity!!.finish()
            },
            DialogInterface.OnDismissListener { hideSystemUi() }, null
        )
    }

    /**
     * Hides the navigation bar again. Every dialog here calls it from its dismiss listener. From
     * KitKat on, IMMERSIVE_STICKY is added so the bar hides again after a swipe reveals it.
     */
    fun hideSystemUi() {
        val window = activity!!.window
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else {
            //for new api versions.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }

    companion object {
        /**
         * Results from the episode list and the player arrive under 1, and results from the member
         * screen under 2.
         */
        private val episodeRequestCode = 1
        private val loginRequestCode = 2
    }

    /**
     * Clicking a recommended title logs the click and loads that title into this same fragment.
     * The category is kept, and the whole observer chain runs again for the new title.
     */
    inner class RelatedClickListener : OnItemViewClickedListener {
        override fun onItemClicked(
            itemViewHolder: Presenter.ViewHolder?,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder?,
            row: Row?
        ) {
            if (item is VodData) {
                AppLog.logger.verbose("devlog", "related click:${item.fsTitle}")
                GaTracker.getInstance().logEvent(
                    "vod_recommend_click"
                    , "name", item.fsTitle!!
                )
                viewModel.loadVodDetail(item.fsVodNo)
            }
        }

    }
}
