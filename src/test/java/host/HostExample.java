package host;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranolix.bridgedeepmix.BridgeTest;
import com.dranolix.bridgedeepmix.DKPAppLife;
import com.dranolix.bridgedeepmix.DKPAuth;
import com.dranolix.bridgedeepmix.DKPGetInfo;
import com.dranolix.bridgedeepmix.DKPLogin;
import com.dranolix.bridgedeepmix.DKPOther;
import com.raldanor.juhe.bean.JHUserInfo;
import com.raldanor.juhe.callback.JHAuthCallBack;
import com.raldanor.juhe.callback.JHLoginCallBack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import static org.junit.Assert.assertTrue;

/**
 * The host framework's part, run by "mvn -B -q test -Dtest=HostExample": the bridge classes
 * called from a game activity of its own against the server stand-in (BridgeTest's base starts it
 * and points the SDK at it; the auth and role are BridgeTest's). Each callback is printed; each
 * screen shown is saved as a PNG under target/example/. A JUnit class only so that Maven can run it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HostExample extends BridgeTest {
    /**
     * Relative to the working directory the tests run in.
     */
    private static final File OUT = new File("target/example");
    /**
     * Keyed by identity, so each dialog object is saved once whatever its equals does.
     */
    private final Set<Dialog> saved = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Running number for the NN prefix, so the files sort in the order the screens were shown.
     */
    private int screens;

    /** The game's screen. */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // A window feature must be requested before any content is set, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);
            TextView game = new TextView(this);
            game.setText("The game");
            game.setTextSize(28);
            game.setTextColor(Color.WHITE);
            game.setGravity(Gravity.CENTER);
            game.setBackgroundColor(Color.rgb(30, 60, 90));
            setContentView(game);
        }
    }

    @Test
    public void run() throws Exception {
        // The result is ignored: false also comes back when the folder already exists.
        OUT.mkdirs();
        // A player who registered earlier.
        post("/register", "username=player1&password=secret1");
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();

        new DKPAppLife().appOnCreate(RuntimeEnvironment.getApplication());
        new DKPAuth().auth(game, authInfo(), new JHAuthCallBack() {
            @Override
            public void onAuthSuccess() {
                callback("onAuthSuccess");
            }

            @Override
            public void onAuthFailed() {
                callback("onAuthFailed");
            }
        });
        // The auth callback is the first result.
        await(() -> results.size() == 1);

        new DKPLogin().Login(game, new JHLoginCallBack() {
            @Override
            public void onLoginSuccess(JHUserInfo info) {
                callback("onLoginSuccess " + info.getUserName() + " token " + info.getToken());
            }

            @Override
            public void onLoginFailed() {
                callback("onLoginFailed");
            }

            @Override
            public void onLoginCanceled() {
                callback("onLoginCanceled");
            }
        });
        // The player types the account into the login dialog and confirms.
        Dialog login = awaitDialog("LoginDialog");
        // Saved before typing, so the picture shows the empty login dialog.
        saveScreens();
        ((TextView) view(login, "mixsdk_login_et_account")).setText("player1");
        ((TextView) view(login, "mixsdk_login_et_passwd")).setText("secret1");
        view(login, "mixsdk_login_tv_confirm").performClick();
        // The login callback is the second result.
        await(() -> results.size() == 2);
        awaitDialog("NoticeDialog");
        saveScreens();

        new DKPGetInfo().setUserGameRole(game, "player1", role());
        new DKPGetInfo().submitEventInfo(game, "level_up", "{\"level\":12}");

        new DKPAppLife().onPause(game);
        new DKPAppLife().onResume(game);
        DKPOther other = new DKPOther();
        System.out.println("getters: user " + other.getUserName() + ", game " + other.getGameId() + ", SDK "
                + other.getSDKVersion() + ", fix " + other.getFixSDKVersion() + ", authed " + new DKPAuth().isAuthed()
                + ", logged in " + new DKPLogin().isLogin());
        // The float ball is added to the game's window later, so the screen is saved only once it
        // is there.
        await(() -> game.getWindow().getDecorView().findViewById(id("mixsdk_float_ball_name")) != null);
        save(game.getWindow().getDecorView(), "GameActivity");

        // The player leaves through the exit dialog.
        other.exit(game, () -> callback("onExit"));
        Dialog exit = awaitDialog("ExitGameDialog");
        // The stand-in's ad picture (320 x 160) in place of the 48 x 48 placeholder.
        ImageView ad = (ImageView) view(exit, "mixsdk_iv_gif_logout_ad");
        // Waits for the downloaded picture, so the saved exit dialog shows it.
        await(() -> ad.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth() == 320);
        saveScreens();
        view(exit, "mixsdk_tv_exit").performClick();
        // Checked without await, so the exit callback has to come during the click itself.
        assertTrue(results.contains("onExit"));
        System.out.println("screens saved in " + OUT.getAbsolutePath());
    }

    private void callback(String text) {
        results.add(text);
        System.out.println("callback: " + text);
    }

    private Dialog awaitDialog(String className) {
        // Looked up again after the wait, since await returns nothing.
        await(() -> shown(className) != null);
        return shown(className);
    }

    private static Dialog shown(String className) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ShadowDialog also lists dismissed dialogs, so only those still showing count.
            if (dialog.isShowing() && dialog.getClass().getSimpleName().equals(className)) {
                return dialog;
            }
        }
        return null;
    }

    // Saves each dialog on screen not saved before.
    private void saveScreens() throws Exception {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // add gives false for a dialog saved before, so each dialog is saved once.
            if (dialog.isShowing() && saved.add(dialog)) {
                save(dialog.getWindow().getDecorView(), dialog.getClass().getSimpleName());
            }
        }
    }

    // Lays the window's view out again (views added since the last frame included; a dialog
    // without a frame gets the screen as its limit) and draws it, on grey where it is transparent,
    // into NN_name.png.
    private void save(View root, String name) throws Exception {
        DisplayMetrics screen = root.getResources().getDisplayMetrics();
        // A width of 0 means the view was never laid out, as with a dialog that has no frame yet.
        boolean framed = root.getWidth() > 0;
        // AT_MOST lets an unframed dialog take its wrapped size, up to the screen.
        int mode = framed ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
        root.measure(View.MeasureSpec.makeMeasureSpec(framed ? root.getWidth() : screen.widthPixels, mode),
                View.MeasureSpec.makeMeasureSpec(framed ? root.getHeight() : screen.heightPixels, mode));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // createBitmap throws on a width or height of 0, so the layout above must give a size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Grey shows through wherever the window is transparent.
        bitmap.eraseColor(Color.GRAY);
        root.draw(new Canvas(bitmap));
        // For example the third screen, a LoginDialog, is saved as 03_LoginDialog.png.
        File file = new File(OUT, String.format("%02d_%s.png", ++screens, name));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getName());
    }
}
