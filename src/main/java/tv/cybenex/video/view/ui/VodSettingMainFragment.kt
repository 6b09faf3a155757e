/*
 * Shows a single row of setting cards whose labels depend on login state. With no stored token the
 * cards offer login and function settings; otherwise they offer customer service and function
 * settings. Clicking a card opens the member screen for a result, with the card's text as the view
 * type. When that screen returns the member result code, the row is rebuilt so that it shows the
 * new login state.
 */
package tv.cybenex.video.view.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import tv.cybenex.video.R
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.view.VodMemberActivity
import tv.cybenex.video.view.presenter.SettingCardPresenter

class VodSettingMainFragment : RowsSupportFragment(), BaseOnItemViewClickedListener<ListRow> {
    companion object {
        /**
         * The same value is used to start the member screen and to recognise its result in
         * onActivityResult.
         */
        private var requestCode = 1
    }

    lateinit var rowsAdapter: ArrayObjectAdapter

    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: ListRow?) {
        AppLog.logger.verbose("vodapp", "onItemClicked:" + item)
        //onActivityResult
        val intent = Intent(activity, VodMemberActivity::class.java)
        // The cards hold the label strings added in loadSettingRows, so the label itself selects
        // the member view.
        intent.putExtra(VodMemberActivity.getViewTypeKey(), item.toString())
        startActivityForResult(intent, requestCode)
    }

    /**
     * Any other request code or result code leaves the row as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLog.logger.verbose("vodapp", "onActivityResult~~~ request:$requestCode====result:$resultCode")
        if (requestCode == VodSettingMainFragment.requestCode
                && resultCode == VodMemberActivity.getMemberResultCode()) {
            loadSettingRows()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.logger.verbose("vodapp", "VodSettingMainFragment onCreate")
        setOnItemViewClickedListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLog.logger.verbose("vodapp", "VodSettingMainFragment onViewCreated")
        val rowPresenter = ListRowPresenter()
        rowsAdapter = ArrayObjectAdapter(rowPresenter)
        rowPresenter.shadowEnabled = false
        adapter = rowsAdapter

        loadSettingRows()
    }

    /**
     * Must run after onViewCreated, since rowsAdapter is lateinit and is only assigned there. Each
     * call clears the adapter and builds a fresh row.
     */
    private fun loadSettingRows() {
        val cardRow = ArrayObjectAdapter(SettingCardPresenter())
        rowsAdapter.clear()
        // A null or empty token counts as logged out.
        if (TextUtils.isEmpty(AppPreferences.token)) {
            cardRow.add(getString(R.string.login_to_system))
            cardRow.add(getString(R.string.function_setting))
        } else {
            cardRow.add(getString(R.string.customer_service))
            cardRow.add(getString(R.string.function_setting))
        }
        // The row is added without a header item.
        rowsAdapter.add(ListRow(cardRow))
    }

}
