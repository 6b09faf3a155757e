package tv.cybenex.video.view

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.util.Base64
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.NavHostFragment
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tv.cybenex.video.BackendStandIn
import tv.cybenex.video.R
import tv.cybenex.video.model.data.ApiConfig
import tv.cybenex.video.model.data.PurchaseInfoData
import tv.cybenex.video.model.data.ServiceInfoData
import tv.cybenex.video.model.repository.AccountRepository
import tv.cybenex.video.model.repository.LoginRepository
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.utils.SystemProperties
import tv.cybenex.video.view.holder.PosterViewHolder
import tv.cybenex.video.view.holder.TextViewHolder
import tv.cybenex.video.view.ui.CouponFragment
import tv.cybenex.video.view.ui.MemberFragment
import tv.cybenex.video.view.ui.MemberRegisterFragment
import tv.cybenex.video.view.ui.SettingFragment
import tv.cybenex.video.view.ui.ThirdPartyLoginFragment
import java.time.Duration
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** The member area (VodMemberActivity, started by its VIEW_TYPE) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MemberAreaTest {
    @get:Rule val backend = BackendStandIn()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter over the shared server held by BackendStandIn.
     */
    private val server get() = BackendStandIn.server

    @Before
    fun signedOut() {
        ApiConfig.getInstance().api_domain = SystemProperties.apiDomain // as saveAppConfig sets it
        // Both are cleared so each test starts signed out.
        AppPreferences.token = ""
        AppPreferences.user = ""
    }

    /**
     * Runs up to 200 rounds, each idling the main looper and then sleeping 50 ms, about 10 s in
     * all. The first non-null read is returned, and the failure message names what was awaited.
     */
    private fun <T> until(what: String, read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out: $what")
    }

    /**
     * The empty observer keeps the LiveData active; a value already present is returned at once.
     */
    private fun <T> LiveData<T>.await(): T { observeForever { }; return until("live data") { value } }

    /**
     * Only a showing MaterialDialog with the wanted title ends the wait; an older dialog that is
     * still the latest keeps it polling.
     */
    private fun dialog(title: Int) = until("dialog ${app.getString(title)}") {
        (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it.isShowing && it.titleView.text.toString() == app.getString(title) }
    }

    /**
     * The extra holds the resource's text, not its id.
     */
    private fun start(type: Int): VodMemberActivity = Robolectric.buildActivity(VodMemberActivity::class.java,
            Intent(app, VodMemberActivity::class.java).putExtra(VodMemberActivity.getViewTypeKey(), app.getString(type))).setup().get()

    /**
     * The last child of the nav host under R.id.fragment is the screen on top.
     */
    private fun VodMemberActivity.top(): Fragment =
            (supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment).childFragmentManager.fragments.last()

    /** Focuses an entry of the member page's function list; loads start after the focus has rested 500 ms. */
    private fun MemberFragment<*>.focus(entry: Int): View {
        // Each row carries its entry's text as a tag.
        val row = until("entry") { binding.recyclerView.findViewWithTag<View>(getString(entry)) }
        assertTrue(row.requestFocus())
        // 600 ms of looper time passes the 500 ms focus delay, so the entry's load has started by
        // the time this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        return row
    }

    /** A new account of its own (the stand-in is shared by the whole test run), signed in as sign-up leaves it. */
    private fun signUp(phone: String) {
        val accounts = AccountRepository(app)
        // Asks for a passcode and waits for the answer, then registers with the passcode the
        // server issued for that phone.
        accounts.requestPasscode(phone, 2)
        accounts.passcodeResult.await()
        accounts.register(phone, "member-pass", server.passcodeFor(phone))
        accounts.registerResult.await()
    }

    @Test
    fun theMemberPageListsTheServicesTheStandInHolds() {
        // A phone number of its own, so the service granted below does not show up in other tests.
        signUp("0912700001")
        val page = start(R.string.customer_service).top() as MemberFragment<*>
        page.focus(R.string.function_can_use)
        // A fresh account has no services: the not-found group shows and the list is empty.
        until("no-service notice") { page.binding.notFoundGroup.takeIf { it.visibility == View.VISIBLE } }
        assertTrue(page.items!!.isEmpty())

        server.grantService("0912700001", "全餐月租", 30)
        // After the grant, the purchases entry is focused first and then the services entry again,
        // so the services list is loaded anew.
        page.focus(R.string.function_recent_purchase)
        val orders = until("purchases") { page.items!!.filterIsInstance<PurchaseInfoData>().takeIf { it.isNotEmpty() } }
        assertEquals(listOf("全餐月租"), orders.map { it.fsSetName })
        page.focus(R.string.function_can_use)
        val rows = until("services") { page.items!!.filterIsInstance<ServiceInfoData>().takeIf { it.isNotEmpty() } }
        // The granted service is the last row.
        assertEquals("全餐月租", rows.last().fsPurchaseName)
    }

    @Test
    fun theNewOrderPanelShowsItsTitleQrCodeAndText() {
        val page = start(R.string.customer_service).top() as MemberFragment<*>
        page.focus(R.string.function_new_order)
        // The panel is the first holder, a TextViewHolder.
        val panel = until("new-order panel") { page.adapter!!.getHolderAt(0) as? TextViewHolder }.itemView
        assertEquals(app.getString(R.string.new_order_title), panel.findViewById<TextView>(R.id.title_text)!!.text.toString())
        assertEquals(app.getString(R.string.new_order_info), panel.findViewById<TextView>(R.id.info_text)!!.text.toString())
        // The QR image must come from the purchase QR drawable.
        assertEquals(R.drawable.qrcode_purchase, shadowOf(panel.findViewById<ImageView>(R.id.qrcode_image)!!.drawable).createdFromResId)
    }

    @Test
    fun aCouponWithTheIssuedCaptchaShowsSuccessAndAnUnknownOneFailure() {
        val page = start(R.string.customer_service).top() as MemberFragment<*>
        page.focus(R.string.function_coupon)
        val form = until("coupon form") { page.adapter!!.getHolderAt(0) as? PosterViewHolder }.binding
        fun redeem(coupon: String) {
            // Reads the captcha the server issued last, so the form carries one the server knows.
            val captcha = until("captcha") { server.lastCaptcha() }
            form.couponEdit.setText(coupon)
            form.validateEdit.setText(captcha)
            form.sendButton.performClick()
        }
        redeem("NOSUCH99")
        // An unknown coupon code brings up the failure dialog.
        val failure = dialog(R.string.coupon_failure)
        val before = server.lastCaptcha()
        failure.getActionButton(DialogAction.POSITIVE).performClick() // loads a new captcha
        // Redeeming before the new captcha arrives would send the old one.
        until("new captcha") { server.lastCaptcha().takeIf { it != before } }
        redeem("MOVIE24")
        // A known code succeeds, and the dialog names what it granted.
        assertTrue(dialog(R.string.coupon_success).contentView!!.text.contains("電影館24小時"))
    }

    @Test
    fun registeringWithTheIssuedPasscodeCreatesTheAccountAndAShortPasswordIsRefused() {
        val phone = "0912700002"
        val activity = start(R.string.login_to_system)
        // What ThirdPartyLoginFragment's register button does where the build has no partner login
        activity.playerViewModel.navigate(R.id.action_thirdPartyLoginFragment_to_MemberRegisterFragment)
        val form = until("register form") { activity.top() as? MemberRegisterFragment }.binding
        // "12345" is refused at the phone check with the format toast.
        form.accountEdit.setText("12345")
        form.checkButton.performClick()
        assertEquals(app.getString(R.string.phone_format_not_true), ShadowToast.getTextOfLatestToast())
        form.accountEdit.setText(phone)
        form.checkButton.performClick()
        until("password step") { form.registerGroup.takeIf { it.visibility == View.VISIBLE } }

        // A five-letter password is refused, and no passcode is issued for the phone.
        form.passwordEdit.setText("short")
        form.registerButton.performClick()
        assertEquals(app.getString(R.string.password_limited_hint), ShadowToast.getTextOfLatestToast())
        assertEquals(null, server.passcodeFor(phone))

        form.passwordEdit.setText("member-pass")
        form.registerButton.performClick()
        // Confirming the send dialog makes the server issue the passcode typed next.
        dialog(R.string.send_passcode_title).getActionButton(DialogAction.POSITIVE).performClick()
        form.passcodeEdit.setText(server.passcodeFor(phone))
        form.confirmButton.performClick()
        // Kept so the coupon screen's own captcha can be told apart from it.
        val captcha = server.lastCaptcha()
        dialog(R.string.register_complete_title).getActionButton(DialogAction.NEGATIVE).performClick() // open coupon
        // Registration leaves the phone stored as the signed-in user.
        assertEquals(phone, AppPreferences.user)
        until("coupon screen") { activity.top() as? CouponFragment }
        until("its captcha") { server.lastCaptcha().takeIf { it != captcha } }

        // A new LoginRepository signs in with the new phone and password, which shows the account
        // exists on the server.
        val login = LoginRepository(app)
        login.login(phone, "member-pass")
        assertEquals("success", login.loginResult.await())
    }

    @Test
    fun logoutClearsTheStoredTokenAndReturnsToTheCaller() {
        signUp("0912700003")
        val activity = start(R.string.customer_service)
        val page = activity.top() as MemberFragment<*>
        // Focuses the logout row, then clicks it.
        page.focus(R.string.logout_account).performClick()
        dialog(R.string.logout_title).getActionButton(DialogAction.POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", AppPreferences.token)
        assertEquals("", AppPreferences.user)
        // The activity finishes and hands its caller the member result code.
        assertTrue(activity.isFinishing)
        assertEquals(VodMemberActivity.getMemberResultCode(), shadowOf(activity).resultCode)
    }

    @Test
    fun choosingABitrateInSettingsStoresItAsTheDefault() {
        // Reset first, so that only the click below can store 2.
        AppPreferences.defaultBitrate = 0
        val list = (start(R.string.function_setting).top() as SettingFragment).binding.recyclerView
        // The row at position 2 of the bitrate list; its first child is the clickable entry.
        val row480 = until("bitrates") { (list.getChildAt(2) as? ViewGroup)?.getChildAt(0) }
        row480.performClick()
        assertEquals(2, AppPreferences.defaultBitrate)
    }

    /** The partner app's login provider as that app publishes it: its member id, encrypted with the shared key. */
    class PartnerLogin : ContentProvider() {
        override fun onCreate() = true
        /**
         * Returns one row: the published memberId first, then three empty values. MatrixCursor
         * accepts it only when the caller's projection has four columns.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
                MatrixCursor(projection).apply { addRow(arrayOf(memberId, "", "", "")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        /**
         * Shared by the class, so the test sets it before each sign-in attempt.
         */
        companion object { var memberId = "" }
    }

    @Test
    fun aPartnerSignInSignsInTheLinkedAccountAndAnUnlinkedMemberIsNotFound() {
        fun publish(id: String) {
            // Encrypts the id with AES in CBC mode and PKCS5 padding, using the bytes of
            // SystemProperties' key and iv, then stores the Base64 text without line breaks.
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(SystemProperties.key!!.toByteArray(), "AES"), IvParameterSpec(SystemProperties.iv!!.toByteArray()))
            PartnerLogin.memberId = Base64.encodeToString(cipher.doFinal(id.toByteArray()), Base64.NO_WRAP)
        }
        // Registers the provider under the authority that the partner sign-in reads.
        Robolectric.setupContentProvider(PartnerLogin::class.java, "com.instudio.user_info")
        val activity = start(R.string.login_to_system)
        val screen = until("partner login") { activity.top() as? ThirdPartyLoginFragment }
        // An id with no linked account leads to the not-found dialog and leaves the token empty.
        publish("BT-000000")
        screen.binding.customLoginButton.performClick()
        dialog(R.string.custom_not_found_title).getActionButton(DialogAction.POSITIVE).performClick()
        assertEquals("", AppPreferences.token)

        // A linked id signs in: the activity finishes with that id stored as the user, along with
        // a token.
        publish("BT-770001")
        screen.binding.customLoginButton.performClick()
        until("the sign-in") { activity.takeIf { it.isFinishing } }
        assertEquals("BT-770001", AppPreferences.user)
        assertTrue(AppPreferences.token!!.isNotEmpty())
    }

    @Test
    fun leavingTheMemberPageWithinTheFocusDelayLoadsNothingAfterwards() {
        // The controller is kept so the activity can be taken down during the focus delay.
        val screen = Robolectric.buildActivity(VodMemberActivity::class.java, Intent(app, VodMemberActivity::class.java)
                .putExtra(VodMemberActivity.getViewTypeKey(), app.getString(R.string.customer_service))).setup()
        val page = screen.get().top() as MemberFragment<*>
        // The focus lands, but the 500 ms delay is not allowed to pass.
        assertTrue(until("entry") { page.binding.recyclerView.findViewWithTag<View>(app.getString(R.string.function_can_use)) }.requestFocus())
        screen.pause().stop().destroy()
        // Nothing is asserted afterwards; the test passes if the delayed load, run after the
        // screen is gone, throws nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // past the 500 ms the load waits for
    }

    @Test
    fun confirmingAnEmptyPasscodeAsksForIt() {
        val activity = start(R.string.login_to_system)
        activity.playerViewModel.navigate(R.id.action_thirdPartyLoginFragment_to_MemberRegisterFragment)
        val form = until("register form") { activity.top() as? MemberRegisterFragment }.binding
        form.accountEdit.setText("0912700004")
        form.checkButton.performClick()
        until("password step") { form.registerGroup.takeIf { it.visibility == View.VISIBLE } }
        form.passwordEdit.setText("member-pass")
        form.registerButton.performClick()
        dialog(R.string.send_passcode_title).getActionButton(DialogAction.POSITIVE).performClick()
        // Confirming without typing a passcode shows the empty-input toast.
        form.confirmButton.performClick()
        assertEquals(app.getString(R.string.inout_empty_hint), ShadowToast.getTextOfLatestToast())
    }
}
