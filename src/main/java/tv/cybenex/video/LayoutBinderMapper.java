/*
 * Resolves Android data-binding requests for this app's 42 layouts. Given a layout resource id and
 * an inflated root view, it picks the binding class to construct; given a root view tag, it
 * returns the layout id. Two static tables drive this: layoutIds turns a resource id into a local
 * index from 1 to 42 that selects a switch case, and tagToLayoutId turns the expected root tag
 * back into the resource id. Both tables and the switch must list the same layouts, since a layout
 * missing from one of them either yields null or is never matched. Layouts outside these tables
 * are left to the mapper returned by collectDependencies.
 */
package tv.cybenex.video;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import tv.cybenex.video.binding.MemberCouponBindingImpl;
import tv.cybenex.video.binding.MemberInfoBindingImpl;
import tv.cybenex.video.binding.MemberItemBindingImpl;
import tv.cybenex.video.binding.MenuItemBindingImpl;
import tv.cybenex.video.binding.RecentPurchaseItemBindingImpl;
import tv.cybenex.video.binding.VodItemBindingImpl;
import tv.cybenex.video.binding.WsapcNewPurchaseInfoBindingImpl;
import tv.cybenex.video.binding.QrcodeHintBinding;
import tv.cybenex.video.binding.ChannelProgramBinding;
import tv.cybenex.video.binding.CouponBinding;
import tv.cybenex.video.binding.LoginBinding;
import tv.cybenex.video.binding.QrcodeDialogBinding;
import tv.cybenex.video.binding.ProgramListBinding;
import tv.cybenex.video.binding.RecyclerViewBinding;
import tv.cybenex.video.binding.WebViewBinding;
import tv.cybenex.video.binding.VideoPlayerBinding;
import tv.cybenex.video.binding.UpdateBinding;
import tv.cybenex.video.binding.MachineBindingLoginBinding;
import tv.cybenex.video.binding.MemberBinding;
import tv.cybenex.video.binding.AccountBinding;
import tv.cybenex.video.binding.RegisterBinding;
import tv.cybenex.video.binding.CustomerNumberBinding;
import tv.cybenex.video.binding.UserBinding;
import tv.cybenex.video.binding.PrivacyBinding;
import tv.cybenex.video.binding.SettingBinding;
import tv.cybenex.video.binding.ThirdPartyLoginBinding;
import tv.cybenex.video.binding.EmptyBinding;
import tv.cybenex.video.binding.QrcodeBinding;
import tv.cybenex.video.binding.LunchScreenBinding;
import tv.cybenex.video.binding.EpisodeDetailBindingImpl;
import tv.cybenex.video.binding.PlaceholderBinding;
import tv.cybenex.video.binding.NetworkBinding;
import tv.cybenex.video.binding.SimpleLayoutBinding;
import tv.cybenex.video.binding.SingleRootBinding;
import tv.cybenex.video.binding.EmptyRootBinding;
import tv.cybenex.video.binding.RootLayoutBinding;
import tv.cybenex.video.binding.PlayerBinding;
import tv.cybenex.video.binding.MinimalRootBinding;
import tv.cybenex.video.binding.BitrateItemBindingImpl;
import tv.cybenex.video.binding.CellCanUseItemBindingImpl;
import tv.cybenex.video.binding.CellChannelListItemBindingImpl;
import tv.cybenex.video.binding.CellEpisodeListItemBindingImpl;

/**
 * Subclass of the androidx DataBinderMapper that the data-binding runtime queries. It holds no
 * instance state, so every instance answers from the same two static tables, which are filled once
 * when the class is initialized.
 */
public class LayoutBinderMapper extends DataBinderMapper {

    // Maps layout resource ids to the local indices used in getDataBinder.
    private static final SparseIntArray layoutIds;

    static {
        // Capacity 42 matches the 42 entries put below, so the array does not have to grow while
        // the class initializes.
        layoutIds = new SparseIntArray(42);
        // Indices run from 1 to 42 with no gaps, and each one matches a case in getDataBinder.
        // Index 0 is never stored because SparseIntArray.get returns 0 for a missing key, and
        // getDataBinder reads 0 as a layout this mapper does not know.
        layoutIds.put(R.layout.activity_number_list, 1);
        layoutIds.put(R.layout.activity_player, 2);
        layoutIds.put(R.layout.activity_search, 3);
        layoutIds.put(R.layout.activity_vod_browse, 4);
        layoutIds.put(R.layout.activity_vod_detail, 5);
        layoutIds.put(R.layout.activity_vod_grid, 6);
        layoutIds.put(R.layout.activity_vod_member, 7);
        layoutIds.put(R.layout.activity_vod_player, 8);
        layoutIds.put(R.layout.activity_welcome, 9);
        layoutIds.put(R.layout.cell_bitrate_list_item, 10);
        layoutIds.put(R.layout.cell_can_use_item, 11);
        layoutIds.put(R.layout.cell_channel_list_item, 12);
        layoutIds.put(R.layout.cell_episode_list_item, 13);
        layoutIds.put(R.layout.cell_member_coupon, 14);
        layoutIds.put(R.layout.cell_member_info, 15);
        layoutIds.put(R.layout.cell_member_item, 16);
        layoutIds.put(R.layout.cell_menu_item, 17);
        layoutIds.put(R.layout.cell_recent_purchase_item, 18);
        layoutIds.put(R.layout.cell_vod_item, 19);
        layoutIds.put(R.layout.cell_wsapc_new_purchase_info, 20);
        layoutIds.put(R.layout.error_dialog, 21);
        layoutIds.put(R.layout.fragment_control, 22);
        layoutIds.put(R.layout.fragment_coupon, 23);
        layoutIds.put(R.layout.fragment_custom_member, 24);
        layoutIds.put(R.layout.fragment_dialog, 25);
        layoutIds.put(R.layout.fragment_epg, 26);
        layoutIds.put(R.layout.fragment_illustration, 27);
        layoutIds.put(R.layout.fragment_live, 28);
        layoutIds.put(R.layout.fragment_logo, 29);
        layoutIds.put(R.layout.fragment_machine_binding_login, 30);
        layoutIds.put(R.layout.fragment_member, 31);
        layoutIds.put(R.layout.fragment_member_login, 32);
        layoutIds.put(R.layout.fragment_member_register, 33);
        layoutIds.put(R.layout.fragment_menu, 34);
        layoutIds.put(R.layout.fragment_more, 35);
        layoutIds.put(R.layout.fragment_privacy, 36);
        layoutIds.put(R.layout.fragment_setting, 37);
        layoutIds.put(R.layout.fragment_third_party_login, 38);
        layoutIds.put(R.layout.fragment_transition, 39);
        layoutIds.put(R.layout.fragment_webview, 40);
        layoutIds.put(R.layout.fragment_welcome, 41);
        // A layout appended after this one needs index 43, a case 43 in getDataBinder that checks
        // its root tag, and a matching entry in tagToLayoutId; leaving out any of the three makes
        // it resolve to null or never match.
        layoutIds.put(R.layout.vod_detail_view_content, 42);
    }

    /**
     * Builds the binding for a single root view in three steps. The resource id is turned into a
     * local index, the view's tag is compared with the one tag expected for that layout, and the
     * binding class paired with that case is constructed from bindingComponent and view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.cell_vod_item gives 19, while any resource id that is not a key in
        // layoutIds gives 0.
        int localizedLayoutId = layoutIds.get(layoutId);
        // Index 0 means the layout is not one of this mapper's, so the tag is never read and
        // control goes straight to the final return null.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root view has no tag cannot be matched to any case. It
            // therefore fails here with a plain RuntimeException, before the switch could raise an
            // IllegalArgumentException.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the tag with the single literal string for its layout and either
            // constructs that layout's binding or throws. No case falls through into the next,
            // because every path inside a case ends in return or throw.
            switch (localizedLayoutId) {
                case 1:
                    {
                        // The literal is the receiver of equals, so a tag that is not a String, or
                        // a String belonging to another layout, simply fails the test instead of
                        // throwing a ClassCastException or NullPointerException.
                        if ("layout/activity_number_list_0".equals(tag)) {
                            return new RecyclerViewBinding(bindingComponent, view);
                        }
                        // Reached when the index says activity_number_list but the root tag
                        // differs, for example when a view inflated from another layout is passed
                        // with this layout's id. The message includes the tag that was received so
                        // the mismatch can be traced.
                        throw new IllegalArgumentException("The tag for activity_number_list is invalid. Received: " + tag);
                    }
                case 2:
                    {
                        if ("layout/activity_player_0".equals(tag)) {
                            return new NetworkBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
                    }
                case 3:
                    {
                        if ("layout/activity_search_0".equals(tag)) {
                            return new SimpleLayoutBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
                    }
                case 4:
                    {
                        // The expected tag is always layout/ plus the layout name plus _0. A view
                        // whose tag has a different suffix does not match here and throws below.
                        if ("layout/activity_vod_browse_0".equals(tag)) {
                            return new PlaceholderBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_vod_browse is invalid. Received: " + tag);
                    }
                case 5:
                    {
                        if ("layout/activity_vod_detail_0".equals(tag)) {
                            return new SingleRootBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_vod_detail is invalid. Received: " + tag);
                    }
                case 6:
                    {
                        if ("layout/activity_vod_grid_0".equals(tag)) {
                            return new EmptyRootBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_vod_grid is invalid. Received: " + tag);
                    }
                case 7:
                    {
                        if ("layout/activity_vod_member_0".equals(tag)) {
                            return new RootLayoutBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_vod_member is invalid. Received: " + tag);
                    }
                case 8:
                    {
                        if ("layout/activity_vod_player_0".equals(tag)) {
                            return new PlayerBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_vod_player is invalid. Received: " + tag);
                    }
                case 9:
                    {
                        if ("layout/activity_welcome_0".equals(tag)) {
                            return new MinimalRootBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
                    }
                case 10:
                    {
                        if ("layout/cell_bitrate_list_item_0".equals(tag)) {
                            return new BitrateItemBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for cell_bitrate_list_item is invalid. Received: " + tag);
                    }
                case 11:
                    {
                        if ("layout/cell_can_use_item_0".equals(tag)) {
                            return new CellCanUseItemBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for cell_can_use_item is invalid. Received: " + tag);
                    }
                case 12:
                    {
                        if ("layout/cell_channel_list_item_0".equals(tag)) {
                            return new CellChannelListItemBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for cell_channel_list_item is invalid. Received: " + tag);
                    }
                case 13:
                    {
                        // Index 13 is reached only from R.layout.cell_episode_list_item. A view
                        // carrying layout/cell_channel_list_item_0 throws here even though that
                        // tag is valid for case 12, because each case accepts only its own tag.
                        if ("layout/cell_episode_list_item_0".equals(tag)) {
                            return new CellEpisodeListItemBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for cell_episode_list_item is invalid. Received: " + tag);
                    }
                case 14:
                    {
                        if ("layout/cell_member_coupon_0".equals(tag)) {
                            return new MemberCouponBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for cell_member_coupon is invalid. Received: " + tag);
                    }
                case 15:
                    {
                        if ("layout/cell_member_info_0".equals(tag)) {
                            return new MemberInfoBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for cell_member_info is invalid. Received: " + tag);
                    }
                case 16:
                    {
                        if ("layout/cell_member_item_0".equals(tag)) {
                            return new MemberItemBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for cell_member_item is invalid. Received: " + tag);
                    }
                case 17:
                    {
                        if ("layout/cell_menu_item_0".equals(tag)) {
                            return new MenuItemBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for cell_menu_item is invalid. Received: " + tag);
                    }
                case 18:
                    {
                        if ("layout/cell_recent_purchase_item_0".equals(tag)) {
                            return new RecentPurchaseItemBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for cell_recent_purchase_item is invalid. Received: " + tag);
                    }
                case 19:
                    {
                        // Trace: R.layout.cell_vod_item maps to index 19, the root tag must equal
                        // layout/cell_vod_item_0, and on a match a new VodItemBindingImpl is built
                        // for this view and component.
                        if ("layout/cell_vod_item_0".equals(tag)) {
                            return new VodItemBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for cell_vod_item is invalid. Received: " + tag);
                    }
                case 20:
                    {
                        if ("layout/cell_wsapc_new_purchase_info_0".equals(tag)) {
                            return new WsapcNewPurchaseInfoBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for cell_wsapc_new_purchase_info is invalid. Received: " + tag);
                    }
                case 21:
                    {
                        if ("layout/error_dialog_0".equals(tag)) {
                            return new QrcodeHintBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for error_dialog is invalid. Received: " + tag);
                    }
                case 22:
                    {
                        if ("layout/fragment_control_0".equals(tag)) {
                            return new ChannelProgramBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_control is invalid. Received: " + tag);
                    }
                case 23:
                    {
                        if ("layout/fragment_coupon_0".equals(tag)) {
                            return new CouponBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_coupon is invalid. Received: " + tag);
                    }
                case 24:
                    {
                        if ("layout/fragment_custom_member_0".equals(tag)) {
                            return new LoginBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_custom_member is invalid. Received: " + tag);
                    }
                case 25:
                    {
                        if ("layout/fragment_dialog_0".equals(tag)) {
                            return new QrcodeDialogBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_dialog is invalid. Received: " + tag);
                    }
                case 26:
                    {
                        if ("layout/fragment_epg_0".equals(tag)) {
                            return new ProgramListBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_epg is invalid. Received: " + tag);
                    }
                case 27:
                    {
                        if ("layout/fragment_illustration_0".equals(tag)) {
                            return new WebViewBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_illustration is invalid. Received: " + tag);
                    }
                case 28:
                    {
                        if ("layout/fragment_live_0".equals(tag)) {
                            return new VideoPlayerBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_live is invalid. Received: " + tag);
                    }
                case 29:
                    {
                        if ("layout/fragment_logo_0".equals(tag)) {
                            return new UpdateBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_logo is invalid. Received: " + tag);
                    }
                case 30:
                    {
                        // The literal differs from the layout name only by the layout/ prefix and
                        // _0 suffix, as in every case. Renaming the layout means changing this
                        // literal, the message below, the key in layoutIds and the entry in
                        // tagToLayoutId together.
                        if ("layout/fragment_machine_binding_login_0".equals(tag)) {
                            return new MachineBindingLoginBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_machine_binding_login is invalid. Received: " + tag);
                    }
                case 31:
                    {
                        if ("layout/fragment_member_0".equals(tag)) {
                            return new MemberBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_member is invalid. Received: " + tag);
                    }
                case 32:
                    {
                        if ("layout/fragment_member_login_0".equals(tag)) {
                            return new AccountBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_member_login is invalid. Received: " + tag);
                    }
                case 33:
                    {
                        if ("layout/fragment_member_register_0".equals(tag)) {
                            return new RegisterBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_member_register is invalid. Received: " + tag);
                    }
                case 34:
                    {
                        if ("layout/fragment_menu_0".equals(tag)) {
                            return new CustomerNumberBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
                    }
                case 35:
                    {
                        if ("layout/fragment_more_0".equals(tag)) {
                            return new UserBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
                    }
                case 36:
                    {
                        if ("layout/fragment_privacy_0".equals(tag)) {
                            return new PrivacyBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_privacy is invalid. Received: " + tag);
                    }
                case 37:
                    {
                        if ("layout/fragment_setting_0".equals(tag)) {
                            return new SettingBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
                    }
                case 38:
                    {
                        if ("layout/fragment_third_party_login_0".equals(tag)) {
                            return new ThirdPartyLoginBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_third_party_login is invalid. Received: " + tag);
                    }
                case 39:
                    {
                        if ("layout/fragment_transition_0".equals(tag)) {
                            return new EmptyBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_transition is invalid. Received: " + tag);
                    }
                case 40:
                    {
                        if ("layout/fragment_webview_0".equals(tag)) {
                            return new QrcodeBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
                    }
                case 41:
                    {
                        if ("layout/fragment_welcome_0".equals(tag)) {
                            return new LunchScreenBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
                    }
                case 42:
                    {
                        // Index 42 is the highest value stored in layoutIds, so this is the last
                        // case before default.
                        if ("layout/vod_detail_view_content_0".equals(tag)) {
                            return new EpisodeDetailBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for vod_detail_view_content is invalid. Received: " + tag);
                    }
                // Taken only for an index that has no case. With the table above, every stored
                // index from 1 to 42 has one, so this branch is reached only if an index is added
                // to layoutIds without a matching case; such a layout then returns null.
                default:
                    break;
            }
        }
        // Null tells the caller that this mapper built no binding. Unknown layout ids and indices
        // without a case both end here.
        return null;
    }

    /**
     * Variant for layouts whose inflation produces several root views, receiving them as an array.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below always exists.
        if (views == null || views.length == 0) {
            return null;
        }
        // This is the same lookup as in the single-view method, so an unknown id skips the tag
        // check and returns null.
        int localizedLayoutId = layoutIds.get(layoutId);
        // For one of the 42 known layouts, only the first view's tag is checked for null. No case
        // here builds a binding from the array, so every call that does not throw returns null.
        if (localizedLayoutId > 0) {
            // Only views[0] is examined; the tags of any later root views are never read.
            final Object tag = views[0].getTag();
            if (tag == null) {
                // A null tag throws before the final return, so a known layout whose first root
                // has no tag fails at once instead of yielding null.
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Lists the further mappers that the runtime should also consult for layouts and ids this one
     * does not resolve.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 fits the single mapper added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // A new base adapters mapper is created on every call; this class keeps no reference to it
        // between calls.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    // Root tag of each layout above to its layout id, for DataBindingUtil.bind and findBinding.
    private static final java.util.HashMap<String, Integer> tagToLayoutId = new java.util.HashMap<String, Integer>(42);

    static {
        // Keys are exactly the root tags checked in getDataBinder, and values are the same
        // resource ids used as keys in layoutIds, so the two tables describe the same 42 layouts
        // from opposite ends.
        tagToLayoutId.put("layout/activity_number_list_0", R.layout.activity_number_list);
        tagToLayoutId.put("layout/activity_player_0", R.layout.activity_player);
        tagToLayoutId.put("layout/activity_search_0", R.layout.activity_search);
        tagToLayoutId.put("layout/activity_vod_browse_0", R.layout.activity_vod_browse);
        tagToLayoutId.put("layout/activity_vod_detail_0", R.layout.activity_vod_detail);
        tagToLayoutId.put("layout/activity_vod_grid_0", R.layout.activity_vod_grid);
        tagToLayoutId.put("layout/activity_vod_member_0", R.layout.activity_vod_member);
        tagToLayoutId.put("layout/activity_vod_player_0", R.layout.activity_vod_player);
        tagToLayoutId.put("layout/activity_welcome_0", R.layout.activity_welcome);
        tagToLayoutId.put("layout/cell_bitrate_list_item_0", R.layout.cell_bitrate_list_item);
        tagToLayoutId.put("layout/cell_can_use_item_0", R.layout.cell_can_use_item);
        tagToLayoutId.put("layout/cell_channel_list_item_0", R.layout.cell_channel_list_item);
        tagToLayoutId.put("layout/cell_episode_list_item_0", R.layout.cell_episode_list_item);
        tagToLayoutId.put("layout/cell_member_coupon_0", R.layout.cell_member_coupon);
        tagToLayoutId.put("layout/cell_member_info_0", R.layout.cell_member_info);
        tagToLayoutId.put("layout/cell_member_item_0", R.layout.cell_member_item);
        tagToLayoutId.put("layout/cell_menu_item_0", R.layout.cell_menu_item);
        tagToLayoutId.put("layout/cell_recent_purchase_item_0", R.layout.cell_recent_purchase_item);
        tagToLayoutId.put("layout/cell_vod_item_0", R.layout.cell_vod_item);
        tagToLayoutId.put("layout/cell_wsapc_new_purchase_info_0", R.layout.cell_wsapc_new_purchase_info);
        tagToLayoutId.put("layout/error_dialog_0", R.layout.error_dialog);
        tagToLayoutId.put("layout/fragment_control_0", R.layout.fragment_control);
        tagToLayoutId.put("layout/fragment_coupon_0", R.layout.fragment_coupon);
        tagToLayoutId.put("layout/fragment_custom_member_0", R.layout.fragment_custom_member);
        tagToLayoutId.put("layout/fragment_dialog_0", R.layout.fragment_dialog);
        tagToLayoutId.put("layout/fragment_epg_0", R.layout.fragment_epg);
        tagToLayoutId.put("layout/fragment_illustration_0", R.layout.fragment_illustration);
        tagToLayoutId.put("layout/fragment_live_0", R.layout.fragment_live);
        tagToLayoutId.put("layout/fragment_logo_0", R.layout.fragment_logo);
        tagToLayoutId.put("layout/fragment_machine_binding_login_0", R.layout.fragment_machine_binding_login);
        tagToLayoutId.put("layout/fragment_member_0", R.layout.fragment_member);
        tagToLayoutId.put("layout/fragment_member_login_0", R.layout.fragment_member_login);
        tagToLayoutId.put("layout/fragment_member_register_0", R.layout.fragment_member_register);
        tagToLayoutId.put("layout/fragment_menu_0", R.layout.fragment_menu);
        tagToLayoutId.put("layout/fragment_more_0", R.layout.fragment_more);
        tagToLayoutId.put("layout/fragment_privacy_0", R.layout.fragment_privacy);
        tagToLayoutId.put("layout/fragment_setting_0", R.layout.fragment_setting);
        tagToLayoutId.put("layout/fragment_third_party_login_0", R.layout.fragment_third_party_login);
        tagToLayoutId.put("layout/fragment_transition_0", R.layout.fragment_transition);
        tagToLayoutId.put("layout/fragment_webview_0", R.layout.fragment_webview);
        tagToLayoutId.put("layout/fragment_welcome_0", R.layout.fragment_welcome);
        tagToLayoutId.put("layout/vod_detail_view_content_0", R.layout.vod_detail_view_content);
    }

    /**
     * Reverse lookup from a root view tag to its layout resource id, where 0 means the tag belongs
     * to no layout known to this mapper.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 without touching the map. HashMap would accept a null key, but no
        // null key is ever stored.
        if (tag == null) {
            return 0;
        }
        // For example, "layout/fragment_epg_0" gives R.layout.fragment_epg. A tag for a layout
        // outside the table, or one without the _0 suffix, gives null here.
        Integer id = tagToLayoutId.get(tag);
        // Checking for null before unboxing the Integer keeps unknown tags from throwing a
        // NullPointerException and maps them to 0, the same value getDataBinder treats as unknown.
        return id == null ? 0 : id;
    }

    /**
     * The bindings notify with literal property ids and this app has no BR class, so no id has a
     * name here; the base adapters' mapper names "_all".
     */
    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
