/*
 * Checks the generated data bindings for the app's layouts under a plain Application, so
 * MyApplication's start-up does not run. One test walks the LAYOUTS table. For each layout it
 * inflates it, checks that the binding class matches the table, and checks that the binding is the
 * one attached to its root view. Two more tests bind model objects into single list cells and read
 * back the text the layout expressions produce. The texts helper flattens a view tree into its
 * TextView strings in depth-first order.
 */
package tv.cybenex.video.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tv.cybenex.video.R;
import tv.cybenex.video.model.data.ChannelData;
import tv.cybenex.video.model.data.PurchaseInfoData;
import tv.cybenex.video.view.VodGridActivity;

/**
 * With a plain Application no start-up requests or SDK setup run. A layout that needs more must
 * get it from its own activity, as activity_vod_grid does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutBindingTest {

    /** Each layout LayoutBinderMapper maps, with the binding class it must give. */
    private static final Object[][] LAYOUTS = {
        {R.layout.activity_number_list, RecyclerViewBinding.class},
        {R.layout.activity_player, NetworkBinding.class},
        {R.layout.activity_search, SimpleLayoutBinding.class},
        {R.layout.activity_vod_browse, PlaceholderBinding.class},
        {R.layout.activity_vod_detail, SingleRootBinding.class},
        {R.layout.activity_vod_grid, EmptyRootBinding.class},
        {R.layout.activity_vod_member, RootLayoutBinding.class},
        {R.layout.activity_vod_player, PlayerBinding.class},
        {R.layout.activity_welcome, MinimalRootBinding.class},
        {R.layout.cell_bitrate_list_item, BitrateItemBindingImpl.class},
        {R.layout.cell_can_use_item, CellCanUseItemBindingImpl.class},
        {R.layout.cell_channel_list_item, CellChannelListItemBindingImpl.class},
        {R.layout.cell_episode_list_item, CellEpisodeListItemBindingImpl.class},
        {R.layout.cell_member_coupon, MemberCouponBindingImpl.class},
        {R.layout.cell_member_info, MemberInfoBindingImpl.class},
        {R.layout.cell_member_item, MemberItemBindingImpl.class},
        {R.layout.cell_menu_item, MenuItemBindingImpl.class},
        {R.layout.cell_recent_purchase_item, RecentPurchaseItemBindingImpl.class},
        {R.layout.cell_vod_item, VodItemBindingImpl.class},
        {R.layout.cell_wsapc_new_purchase_info, WsapcNewPurchaseInfoBindingImpl.class},
        {R.layout.error_dialog, QrcodeHintBinding.class},
        {R.layout.fragment_control, ChannelProgramBinding.class},
        {R.layout.fragment_coupon, CouponBinding.class},
        {R.layout.fragment_custom_member, LoginBinding.class},
        {R.layout.fragment_dialog, QrcodeDialogBinding.class},
        {R.layout.fragment_epg, ProgramListBinding.class},
        {R.layout.fragment_illustration, WebViewBinding.class},
        {R.layout.fragment_live, VideoPlayerBinding.class},
        {R.layout.fragment_logo, UpdateBinding.class},
        {R.layout.fragment_machine_binding_login, MachineBindingLoginBinding.class},
        {R.layout.fragment_member, MemberBinding.class},
        {R.layout.fragment_member_login, AccountBinding.class},
        {R.layout.fragment_member_register, RegisterBinding.class},
        {R.layout.fragment_menu, CustomerNumberBinding.class},
        {R.layout.fragment_more, UserBinding.class},
        {R.layout.fragment_privacy, PrivacyBinding.class},
        {R.layout.fragment_setting, SettingBinding.class},
        {R.layout.fragment_third_party_login, ThirdPartyLoginBinding.class},
        {R.layout.fragment_transition, EmptyBinding.class},
        {R.layout.fragment_webview, QrcodeBinding.class},
        {R.layout.fragment_welcome, LunchScreenBinding.class},
        {R.layout.vod_detail_view_content, EpisodeDetailBindingImpl.class},
    };

    /**
     * The application context inflates the single cells. It hosts no fragments, which is why the
     * mapped-layout test uses an activity's inflater instead.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void everyMappedLayoutInflatesIntoItsBinding() {
        // Each row holds a layout resource id, boxed as Integer, and then the exact binding class
        // expected; the casts below rely on that order.
        for (Object[] row : LAYOUTS) {
            // an activity's inflater, one created activity a layout, as the screens have: it hosts the fragments that activity layouts hold
            LayoutInflater host = LayoutInflater.from(Robolectric.buildActivity(FragmentActivity.class).create().get());
            // Every other row inflates with no parent and attachToParent false, so the binding's
            // root is the layout's own root view.
            ViewDataBinding binding = (Integer) row[0] == R.layout.activity_vod_grid ? vodGridBinding()
                    : DataBindingUtil.inflate(host, (Integer) row[0], null, false);
            // The entry name labels each assertion, so a failing row names its layout instead of a
            // numeric id.
            String name = context.getResources().getResourceEntryName((Integer) row[0]);
            assertEquals(name, row[1], binding.getClass());
            // Runs each layout's expressions once with no variables set, so an expression that
            // throws on absent data fails the test here.
            binding.executePendingBindings();
            // The inflate call must also have tagged the root, so that DataBindingUtil finds this
            // same binding from it.
            assertEquals(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
        }
    }

    /** activity_vod_grid as VodGridActivity inflates it: its grid fragment reads that activity's extras. */
    private ViewDataBinding vodGridBinding() {
        Intent extras = new Intent(context, VodGridActivity.class)
                .putExtra(VodGridActivity.Companion.getCategoryNameKey(), "戲劇")
                .putExtra(VodGridActivity.Companion.getCategoryKey(), "Drama")
                .putExtra(VodGridActivity.Companion.getTypeCodeKey(), "01")
                .putExtra(VodGridActivity.Companion.getCodeKey(), "Drama");
        // setup() runs create, start and resume, so the fragment is attached before the content
        // view is read. Child 0 of android.R.id.content is the root that setContentView placed
        // there.
        ViewGroup content = Robolectric.buildActivity(VodGridActivity.class, extras).setup().get().findViewById(android.R.id.content);
        // Returns null, and so fails the class check, if no binding is tagged on that root.
        return DataBindingUtil.getBinding(content.getChildAt(0));
    }

    @Test
    public void recentPurchaseCellShowsOrder() {
        RecentPurchaseItemBinding binding = RecentPurchaseItemBinding.inflate(inflater, null, false);
        PurchaseInfoData data = new PurchaseInfoData();
        data.setFsOrderNo("A0012");
        data.setFdOrderDate("2026/01/02");
        data.setFdEndDate("2026/02/01");
        data.setFsSetName("Gold");
        data.setFsSetItemName("30 days");
        data.setFnFee(150);
        binding.setPurchaseInfo(data);
        // Bindings are applied lazily; without this call the views would not yet show the data.
        binding.executePendingBindings();

        List<String> texts = texts(binding.getRoot());
        // Each label is the string resource followed directly by the value, with no separator. The
        // whole list is the failure message, so a mismatch shows what was actually displayed.
        assertTrue(texts.toString(), texts.contains(context.getString(R.string.purchase_no) + "A0012"));
        assertTrue(texts.toString(), texts.contains(context.getString(R.string.order_date) + "2026/01/02"));
        assertTrue(texts.toString(), texts.contains(context.getString(R.string.end_date) + "2026/02/01"));
        // Set name and item name are joined with a space and a dash, as in "Gold -30 days".
        assertTrue(texts.toString(), texts.contains(context.getString(R.string.purchase_name) + "Gold -30 days"));
        // The Int fee 150 is read straight from feeText and follows its label.
        assertEquals(context.getString(R.string.fee) + "150", binding.feeText.getText().toString());
    }

    @Test
    public void channelCellShowsNumberAndName() {
        CellChannelListItemBinding binding = CellChannelListItemBinding.inflate(inflater, null, false);
        ChannelData channel = new ChannelData();
        channel.setFnNo(12);
        channel.setFsName("News");
        binding.setChannelData(channel);
        binding.executePendingBindings();

        // Number and name are joined by three spaces, as in "12   News".
        assertEquals("12   News", binding.nameText.getText().toString());
    }

    /**
     * Visibility is not checked, so hidden TextViews count too. Views that are neither TextView
     * nor ViewGroup add nothing.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
