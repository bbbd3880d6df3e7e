/*
 * Covers the account screens against the stub server: login checks, registration with an SMS code,
 * password reset and change, profile editing with an avatar, paged messages, and the about screen
 * with its version update flow. Screens are reached through the PersonScreens helpers, while
 * stubserver.Users holds the server-side users, issued codes and SMS outbox that the tests read
 * and compare against. After each test pending work is settled and the signed-in user cleared, so
 * no login carries into the next test.
 */
package com.solrivex.personcenter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.net.NetworkClient;
import com.solrivex.HomeActivity;
import com.solrivex.R;
import com.solrivex.base.BaseApplication;
import com.solrivex.entity.DownloadItemBean;
import com.solrivex.service.UpdateVersionService;
import com.solrivex.tools.Code;
import com.solrivex.tools.PreferencesUtils;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import me.iwf.photopicker.PhotoPickerActivity;
import stubserver.PersonApi;
import stubserver.ServerRule;
import stubserver.Users;

import static com.solrivex.personcenter.PersonScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: login, register, passwords, profile, messages, about. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    @After
    public void logout() {
        settle();
        BaseApplication.setUserdata(null);
    }

    @Test
    public void loginChecksItsFieldsThenKeepsTheUserAndStartsTheFlightModule() {
        // The checks run in the order the form rejects input: empty phone, empty code, wrong code,
        // wrong password, then success.
        Users.User u = Users.createWithBalance(newPhone(), "pass123", 0);
        LoginActivity login = fromMine(R.id.mine_pcenter, LoginActivity.class);
        type(login, R.id.phoneet, "");
        tap(login, R.id.loginbtn);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.phoneet, u.phone);
        type(login, R.id.passwordet, "pass123");
        type(login, R.id.vcodeet, "");
        tap(login, R.id.loginbtn);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // Refreshing makes a new captcha; the wrong entry appends a character to the current code
        // so it can never match.
        tap(login, R.id.refreshcode);
        type(login, R.id.vcodeet, Code.getInstance().getCode() + "x");
        tap(login, R.id.loginbtn);
        assertEquals("输入的验证码不正确", ShadowToast.getTextOfLatestToast());

        // the captcha is not case sensitive; a wrong password is the server's answer
        type(login, R.id.vcodeet, Code.getInstance().getCode().toUpperCase());
        type(login, R.id.passwordet, "wrong1");
        tap(login, R.id.loginbtn);
        // awaitToast is used rather than a direct read, because the password is checked by the
        // server asynchronously.
        awaitToast("密码错误");
        assertFalse(login.isFinishing());

        type(login, R.id.passwordet, "pass123");
        tap(login, R.id.loginbtn);
        // Success finishes the screen, stores the user data, saves phone and password in
        // preferences and sets NetworkClient.userId, and the last toast must not report the SDK
        // failing to start.
        assertTrue(ServerRule.waitFor(login::isFinishing));
        assertEquals(u.ucode, BaseApplication.getUserdata().getUcode());
        assertEquals(u.phone, PreferencesUtils.getString(login, "Username"));
        assertEquals("pass123", PreferencesUtils.getString(login, "Password"));
        assertEquals(u.uid, NetworkClient.userId);
        assertNotEquals("517sdk未初始化成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerChecksPhoneAndFormThenLogsInAndGoesHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.righttitle);
        RegisterActivity reg = next(login, RegisterActivity.class);

        // Toasts are cleared so the awaited toast can only come from the phone check below.
        clearToasts();
        // A phone already held by the stub server's users is refused as registered.
        type(reg, R.id.phoneet, "13800000001");
        awaitToast("该手机号已被注册");
        String phone = newPhone();
        type(reg, R.id.phoneet, phone);
        awaitToast("该手机号可以注册");

        TextView codeButton = (TextView) reg.findViewById(R.id.vcodetv);
        tap(codeButton);
        // While the countdown runs the button text ends in seconds and the button is not
        // clickable.
        assertTrue(ServerRule.waitFor(() -> codeButton.getText().toString().endsWith("秒")));
        assertFalse(codeButton.isClickable());
        // The issued code is read from the stub server, standing in for the SMS the user would
        // receive.
        String code = Users.issuedCode(phone);
        assertNotNull(code);

        type(reg, R.id.nameet, "赵六");
        type(reg, R.id.idcardet, "110101199003077775");
        type(reg, R.id.passwordet, "abc123");
        type(reg, R.id.adresset, "南京市鼓楼区中山路4号");
        type(reg, R.id.vcodeet, code);
        tap(reg, R.id.loginbtn);
        // The first id card number fails the form's check and the second passes, so the later
        // checks can be reached.
        assertEquals("身份证号不正确", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.idcardet, "320102199508150012");
        type(reg, R.id.passwordet, "abc");
        tap(reg, R.id.loginbtn);
        // "abc" is too short for the rule of 6 to 12 letters and digits.
        assertEquals("请输入6到12位字母和数字组成的密码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.passwordet, "abc123");
        // Picks a code sure to differ from the issued one, whatever that is.
        type(reg, R.id.vcodeet, "000000".equals(code) ? "111111" : "000000");
        tap(reg, R.id.loginbtn);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());

        type(reg, R.id.vcodeet, code);
        tap(reg, R.id.loginbtn);
        // Registration also signs the user in: the user data appears with the new phone, the stub
        // stores the name, and the home screen opens.
        assertTrue(ServerRule.waitFor(() -> BaseApplication.getUserdata() != null));
        assertEquals(phone, BaseApplication.getUserdata().getPhone());
        assertEquals("赵六", Users.byPhone(phone).real_name);
        next(reg, HomeActivity.class);

        // the countdown ends and the code can be asked for again
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        assertEquals("重新验证", codeButton.getText().toString());
        assertTrue(codeButton.isClickable());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeAndChangedWithTheOldOne() {
        Users.User u = Users.createWithBalance(newPhone(), "old111", 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.resetpas);
        RespasActivity reset = next(login, RespasActivity.class);
        type(reset, R.id.phoneet, u.phone);
        tap(reset, R.id.vcodetv);
        assertTrue(ServerRule.waitFor(() -> Users.issuedCode(u.phone) != null));
        type(reset, R.id.newpaset, "new222");
        type(reset, R.id.confirmet, "new222");
        // The same choice as in registration: a code sure to differ from the issued one.
        type(reset, R.id.vcodeet, "999999".equals(Users.issuedCode(u.phone)) ? "888888" : "999999");
        clearToasts();
        tap(reset, R.id.submitpas);
        awaitToast("验证码不正确");
        // The wrong code leaves the stub user's password untouched.
        assertEquals("old111", u.password);
        type(reset, R.id.vcodeet, Users.issuedCode(u.phone));
        tap(reset, R.id.submitpas);
        assertTrue(ServerRule.waitFor(reset::isFinishing));
        assertEquals("new222", u.password);

        // Signs in directly without the login screen, since the reset has already been checked
        // against the stub user.
        signInAs(u);
        UpdatePasActivity change = fromMine(R.id.mine_password, UpdatePasActivity.class);
        type(change, R.id.oldpaset, "old111");
        type(change, R.id.newpaset, "new333");
        type(change, R.id.confirmet, "new333");
        tap(change, R.id.submitpas);
        // After the reset the original password is no longer the old one, so it is refused.
        awaitToast("原密码不正确");
        type(change, R.id.oldpaset, "new222");
        tap(change, R.id.submitpas);
        assertTrue(ServerRule.waitFor(change::isFinishing));
        assertEquals("new333", u.password);
    }

    /**
     * Converts the stub server's JSON for the user into UserInfo.Data with Gson and installs it as
     * the signed-in user.
     */
    private static void signInAs(Users.User u) {
        BaseApplication.setUserdata(new com.google.gson.Gson().fromJson(PersonApi.userJson(u).toString(),
                com.solrivex.pojo.UserInfo.Data.class));
    }

    @Test
    public void profileShowsTheServerDataAndSavesEditsWithTheAvatar() throws Exception {
        // is_vip is set both on the stub user and on the local user data before the profile opens.
        Users.User u = signIn(0);
        u.is_vip = "1";
        u.qq = "12345";
        u.user_card = "110101199003077774";
        BaseApplication.getUserdata().setIs_vip("1");
        PcenterActivity p = fromMine(R.id.mine_pcenter, PcenterActivity.class);
        TextView qq = (TextView) p.findViewById(R.id.qqet);
        // Server data arrives asynchronously, so the qq field is awaited; until edit mode is
        // entered, the avatar cannot be tapped and the fields are disabled.
        assertTrue(ServerRule.waitFor(() -> "12345".equals(qq.getText().toString())));
        assertEquals("VIP会员", ((TextView) p.findViewById(R.id.vipleveltv)).getText().toString());
        assertFalse(p.findViewById(R.id.headview).isClickable());
        assertFalse(qq.isEnabled());
        assertFalse(p.findViewById(R.id.female).isEnabled());

        TextView title = (TextView) p.findViewById(R.id.righttitle);
        // The title toggles between edit and done; in edit mode the fields unlock, except the
        // phone.
        tap(title);
        assertEquals("完成", title.getText().toString());
        assertTrue(qq.isEnabled());
        assertFalse(p.findViewById(R.id.phoneet).isEnabled());
        tap(p, R.id.headview);
        Intent pick = shadowOf(p).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        // A real 8×8 PNG is written to the cache dir and returned as the picker's only selected
        // photo, so the upload has a file to send.
        File photo = new File(p.getCacheDir(), "head.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ArrayList<String> photos = new ArrayList<String>();
        photos.add(photo.getPath());
        shadowOf(p).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));

        type(p, R.id.emailet, "not-an-email");
        tap(title);
        // An invalid email stops the save with a toast and leaves the screen in edit mode.
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        type(p, R.id.emailet, "new@example.com");
        type(p, R.id.nameet, "新名字");
        ((android.widget.RadioButton) p.findViewById(R.id.female)).setChecked(true);
        tap(title);
        // Saving updates the stub user: email, name, sex "2" for female and an avatar path under
        // the upload folder; the title returns to edit.
        awaitToast("修改信息成功");
        assertEquals("new@example.com", u.email);
        assertEquals("新名字", u.real_name);
        assertEquals("2", u.sex);
        assertTrue(u.head_img.startsWith("/Uploads/head/"));
        assertEquals("编辑", title.getText().toString());
        // the saved profile is read back from the server
        assertTrue(ServerRule.waitFor(() -> "新名字".equals(((TextView) p.findViewById(R.id.nickname)).getText().toString())));
    }

    @Test
    public void messagesArePagedAndADetailMarksItRead() {
        Users.User u = signIn(0);
        MsgCenterActivity list = fromMine(R.id.mine_msg, MsgCenterActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.xlistview);
        // The first page holds 10 messages; load more brings in the rest, and refresh goes back to
        // one page.
        assertTrue(ServerRule.waitFor(() -> count(lv) == 10));
        list.onLoadMore();
        assertTrue(ServerRule.waitFor(() -> count(lv) == u.messages.size()));
        list.onRefresh();
        assertTrue(ServerRule.waitFor(() -> count(lv) == 10));

        Users.Message newest = u.messages.get(u.messages.size() - 1);
        // The newest message is the last in the stub's list; its isRead is 2 before opening and 1
        // after.
        assertEquals(2, newest.isRead);
        // Position 1 is the first message row, since position 0 is taken by the list header, and
        // that row shows the newest message.
        lv.performItemClick(null, 1, 1);
        MsgdetailActivity detail = next(list, MsgdetailActivity.class);
        TextView title = (TextView) detail.findViewById(R.id.msgtype);
        assertTrue(ServerRule.waitFor(() -> newest.title.equals(title.getText().toString())));
        assertEquals(newest.content, ((TextView) detail.findViewById(R.id.msgcontent)).getText().toString());
        assertEquals(1, newest.isRead);
    }

    private static int count(ListView lv) {
        // Adapter count minus headers and footers, so only message rows are counted.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    @Test
    public void aboutShowsThePhoneOpensThePageAndOffersTheNewVersion() throws Exception {
        signIn(0);
        AboutActivity about = fromMine(R.id.mine_about, AboutActivity.class);
        TextView phone = (TextView) about.findViewById(R.id.phonenum);
        // The service number comes from the server with a prefix; the call button sends
        // ACTION_CALL with a tel: URI for the same number.
        assertTrue(ServerRule.waitFor(() -> ("客服：" + PersonApi.serviceTel).equals(phone.getText().toString())));
        tap(about, R.id.callphone);
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + PersonApi.serviceTel, call.getDataString());
        // The about row opens a page whose WebView loads the about URL.
        tap(about, R.id.aboutrl);
        About2Activity page = next(about, About2Activity.class);
        assertEquals("http://travel-app.example/about/index.html",
                shadowOf(((android.webkit.WebView) page.findViewById(R.id.aboutweb))).getLastLoadedUrl());

        // The first check shows the new version name, latestVersion[0], in the dialog title.
        Dialog dialog = versionDialog(about, null);
        assertEquals("发现新版本: " + PersonApi.latestVersion[0],
                ((TextView) dialog.findViewById(R.id.tv_message_title)).getText().toString());
        TextView update = (TextView) dialog.findViewById(R.id.btn_confim);
        // Update starts UpdateVersionService with a DownloadItemBean whose url is the host plus
        // latestVersion[1], and closes the dialog.
        tap(update);
        Intent start = shadowOf(about).getNextStartedService();
        assertEquals(UpdateVersionService.class.getName(), start.getComponent().getClassName());
        DownloadItemBean item = (DownloadItemBean) start.getSerializableExtra("download");
        assertEquals("http://travel-app.example" + PersonApi.latestVersion[1], item.url);
        assertFalse(dialog.isShowing());

        // the service downloads the APK; its broadcast relabels the dialog, and the saved APK is offered next time
        Robolectric.buildService(UpdateVersionService.class, start).create().startCommand(0, 1);
        assertTrue(ServerRule.waitFor(() -> "立即安装".equals(update.getText().toString())));
        // The APK is saved beside the files dir, named from the version, and its length must equal
        // latestVersion[2].
        File apk = new File(about.getFilesDir().getParent(), ".solrivex" + PersonApi.latestVersion[0] + ".apk");
        assertEquals(Long.parseLong(PersonApi.latestVersion[2]), apk.length());
        // A second check now offers to install the saved APK; confirming starts an activity with
        // the package archive MIME type.
        Dialog install = versionDialog(about, dialog);
        TextView confirm = (TextView) install.findViewById(R.id.btn_confim);
        assertEquals("立即安装", confirm.getText().toString());
        tap(confirm);
        assertEquals("application/vnd.android.package-archive", shadowOf(about).getNextStartedActivity().getType());

        // "不再提示" keeps the version the user chose to ignore
        Dialog neglect = versionDialog(about, install);
        tap(neglect.findViewById(R.id.rl_neglect));
        assertEquals(PersonApi.latestVersion[0], about.getSharedPreferences("version_info", 0).getString("version_info", null));
        assertFalse(neglect.isShowing());
        // three checks on one about screen keep one receiver for the download result
        assertEquals(1, shadowOf(about.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction("UpdateVersionService.UPDATE_SUCCESS_ACTION")).count());
    }

    /**
     * Taps the version row and waits for a showing CheckVersionDialog other than the previous one,
     * so a dialog from an earlier check is never returned.
     */
    private static Dialog versionDialog(AboutActivity about, Dialog previous) {
        tap(about, R.id.rl_appversion);
        assertTrue(ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog() instanceof com.solrivex.dialog.CheckVersionDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }
}
