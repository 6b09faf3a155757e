/*
 * Builds focusable image cards for setting entries whose item is a plain title string. The icon
 * pair is chosen by comparing the title with the login and customer-service strings, and every
 * other title gets the settings icon. onBindViewHolder sets the title and the unfocused icon, and
 * the card's overridden setSelected switches between the focused and unfocused icon as selection
 * changes. Both paths use the context captured when a holder is created, so binding relies on
 * onCreateViewHolder having run first.
 */
package tv.cybenex.video.view.presenter

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import tv.cybenex.video.R
import tv.cybenex.video.utils.AppLog

class SettingCardPresenter : Presenter() {
    /**
     * Reassigned on each onCreateViewHolder; the card's setSelected and onBindViewHolder both read
     * strings and resources through it.
     */
    private lateinit var mContext: Context

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        mContext = parent.context
        val cardView = object : ImageCardView(mContext) {
            override fun setSelected(selected: Boolean) {
                AppLog.logger.log("apptrace", "setselect:$selected~~~${titleText}")
                // The icon follows the current title, so a selection change before any title is
                // bound falls through to the settings icon.
                val title = titleText
                when (title) {
                    mContext.getString(R.string.login_to_system) -> {
                        setMainImage(mContext.resources.getDrawable(if (selected) R.drawable.icon_login_focus else R.drawable.icon_login_unfocus))
                    }
                    mContext.getString(R.string.customer_service) -> {
                        setMainImage(mContext.resources.getDrawable(if (selected) R.drawable.icon_member_focus else R.drawable.icon_member_unfocus))
                    }
                    else -> {
                        setMainImage(mContext.resources.getDrawable(if (selected) R.drawable.icon_setting_focus else R.drawable.icon_setting_unfocus))
                    }
                }
                super.setSelected(selected)
            }
        }
        cardView.isFocusable = true
        cardView.isFocusableInTouchMode = true
        return ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val title = item as String
        AppLog.logger.log("apptrace", "cardPresenter bind:$title")
        val cardView = viewHolder.view as ImageCardView
        cardView.titleText = title
        cardView.setMainImageDimensions(300, 150)
        cardView.setMainImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
        if(TextUtils.equals(title, mContext.getString(R.string.login_to_system))) {
            cardView.setMainImage(mContext.resources.getDrawable(R.drawable.icon_login_unfocus))
        } else if(TextUtils.equals(title, mContext.getString(R.string.customer_service))) {
            cardView.setMainImage(mContext.resources.getDrawable(R.drawable.icon_member_unfocus))
        } else {
            cardView.setMainImage(mContext.resources.getDrawable(R.drawable.icon_setting_unfocus))
        }
        cardView.setBackgroundColor(mContext.resources.getColor(R.color.transparent))
        // The title view is looked up by id inside the card layout and must exist, or the force
        // unwrap throws.
        val titleText: TextView = cardView.findViewById(R.id.title_text)!!
        titleText.setTextColor(mContext.resources.getColor((R.color.white)))
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
    }
}
