/*
 * Holds app-wide constants as public static fields: URL builders that prefix fixed paths with
 * domains from SystemProperties, bare endpoint paths grouped in nested classes, and a few shared
 * defaults for paging, keys, text and indexes. None of the fields is final, so any code can
 * reassign them, and assetId is a value that changes while the app runs.
 */
package tv.cybenex.video.utils;

public class ApiUrls {
    /**
     * Built once, when the class is first loaded, so the proglist domain is read at that moment; a
     * later change in SystemProperties does not reach this string unless the field itself is
     * reassigned.
     */
    public static String proglistUrl = SystemProperties.Companion.getProglistDomain() + "proglist/list.txt";
    public static Long cutoffTimestamp = 1561910400L;
    public static int defaultPage = 1;
    public static String titleKey = "title";
    public static String emptyText = "";
    /**
     * -1 marks "no position", since valid list indexes start at 0.
     */
    public static int invalidIndex = -1;

    public final static class PlayerState {
        public static int idleState = 1;
        public static int loadingState = 0;
        public static int errorState = 0;
    }

    /**
     * Fixed id and display title for the favorites entry.
     */
    public final static class FavoriteConfig {
        public static int favoriteId = 777;
        public static String favoriteTitle = "我的最愛";
    }

    /**
     * Reads the search domain from SystemProperties on every call, unlike proglistUrl, and appends
     * the keyword as the last query parameter.
     */
    public static String searchCountUrl(String title) {
        return SystemProperties.Companion.getSearchDomain() + "portal-search/Search/GetSearchCount?fsKEYWORD=" + title;
    }

    /**
     * Same base as searchCountUrl with fsTYPE first and fsKEYWORD second; e.g. searchType "A" and
     * title "B" give <domain>portal-search/Search/GetSearchResult?fsTYPE=A&fsKEYWORD=B.
     */
    public static String searchResultUrl(String searchType, String title) {
        return SystemProperties.Companion.getSearchDomain() + "portal-search/Search/GetSearchResult?fsTYPE=" + searchType + "&fsKEYWORD=" + title;
    }

    /**
     * channelId is joined straight after the page name with no separator, so any query or fragment
     * marker must already be at the start of channelId.
     */
    public static String illustrationUrl(String channelId) {
        return SystemProperties.Companion.getIllustrationDomain() + "app/TVillustration/index.html" + channelId;
    }

    /**
     * The returned URL ends in an open t= parameter with no value, so whatever is appended next
     * becomes the value of t.
     */
    public static String captchaUrl() {
        return SystemProperties.Companion.getCaptchaDomain() + "ValidateCode.aspx?t=";
    }

    /**
     * Relative paths only; unlike the builders above they carry no domain, so the caller joins
     * each one to a base URL. Slashes differ between entries (updateContent ends with one,
     * addChannelPageView starts with one), so each must be joined exactly as written.
     */
    public final static class ApiEndpoints {
        public static String register = "TV/Register";
        public static String accountInfo = "AppAccount/GetAccountInfo";
        public static String useCoupon = "App/UseCouponCode";
        public static String appConfig = "App/GetAPPConfig";
        public static String updateContent = "App/getUpdateContent/";
        public static String latestTime = "App/GetChannelLatestTime/";
        public static String tvChannelSet = "Tv/GetChannelSet";
        public static String tvChannelSetList = "Channel/GetChannelSet/TV";
        public static String agcChannelSet = "Channel/GetChannelSet/AGC";
        public static String allChannels = "Channel/GetAllChannel/TV";
        public static String mobileVodIndex = "App/GetMobileVodIndex";
        public static String signIn = "AppAccount/SignIn";
        public static String channelUrl = "TV/GetChannelUrl";
        public static String isLogin = "AppAccount/AccountIsLogin";
        public static String serviceInfo = "App/GetServiceInfo";
        public static String purchaseInfo = "App/GetPurchaseInfo";
        public static String addChannelPageView = "/Channel/AddChannelPageView";
        public static String addLog = "Log/AddLog";
        public static String machineBinding = "Tv/MemberMachineBinding";
        public static String isLinked = "AppAccount/GetAccountIsLink";
        public static String vod = "Vod/GetVod";
        public static String vodUrl = "App/GetVodUrl2";
        public static String registerCoupon = "App/RegisterCoupon";
        public static String clientVarGet = "App/GetClientVar";
        public static String clientVarSet = "App/SetClientVar";
        public static String qrCode = "Tv/GetQRCode";
        public static String qrCodePolling = "Tv/CheakQRCodePolling";
        public static String accountStatus = "AppAccount/GetAccountStatus";
        public static String passcode = "AppAccount/GetPasscode";
    }

    /** The 4GTV id of the channel now playing (set by the live view, read by the EPG). */
    public static String assetId = "";

    /**
     * Two fixed positions, 0 and 1, named for the more and login entries.
     */
    public final static class Focus {
        public static int morePosition = 0;
        public static int loginPosition = 1;
    }
}
