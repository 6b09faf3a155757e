/*
 * Hosts the category grid screen in a full-screen activity. The companion exposes the intent extra
 * names that callers use to pass a category, its name, a type code and a code. The layout is
 * data-bound with this activity as lifecycle owner, so bound LiveData updates reach the views.
 */
package tv.cybenex.video.view

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import tv.cybenex.video.R
import tv.cybenex.video.basic.BaseFullScreenActivity
import tv.cybenex.video.binding.EmptyRootBase

class VodGridActivity : BaseFullScreenActivity() {

    /**
     * Each key is a private var reached only through its getter, so callers can read the extra
     * names but cannot reassign them.
     */
    companion object {
        private var categoryExtra = "Category"
        private var categoryNameExtra = "CategoryName"
        private var typeCodeExtra = "TypeCode"
        private var codeExtra = "Code"

        val categoryKey: String
            get() = categoryExtra

        val categoryNameKey: String
            get() = categoryNameExtra

        val typeCodeKey: String
            get() = typeCodeExtra

        val codeKey: String
            get() = codeExtra
    }

    lateinit var binding: EmptyRootBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_vod_grid)
        binding.lifecycleOwner = this

    }
}
