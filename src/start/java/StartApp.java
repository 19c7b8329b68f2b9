/*
 * Runs the whole app under Robolectric with its stubs in place. It starts the stub server and
 * registers the pictures provider, then builds MainActivity and idles the main looper until the
 * sell-car form appears. Then it prints what the first screen shows, walking the view tree in
 * layout order, and stops the server.
 */
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeto.aidiyacar.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import media.MediaProvider;
import server.UsedCarServer;

/**
 * The app's start under Robolectric, its host here: starts the stub server and the pictures
 * provider of stubs/, launches MainActivity and prints what its first screen shows.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		UsedCarServer server = UsedCarServer.start(UsedCarServer.DEFAULT_PORT);
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idles the main looper every 20 ms, so answers that worker threads post are handled,
		// until the "sellCar" fragment is added or 15 s pass.
		for (long end = System.currentTimeMillis() + 15000; activity.getSupportFragmentManager()
				.findFragmentByTag("sellCar") == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A time-out is not an error here: whatever the screen shows by then is printed.
		System.out.println("== first screen of " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
		server.stop();
	}

	/** Prints each shown text, hint or picture slot, in layout order. */
	private static void print(View view) {
		// A view that isn't VISIBLE is skipped with everything inside it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit fields are TextViews, so they print their text too.
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty text prints the hint in parentheses instead.
			System.out.println(text.getText().length() > 0 ? text.getText() : "(" + text.getHint() + ")");
		} else if (view instanceof ImageView && view.getId() != View.NO_ID) {
			System.out.println("[" + view.getResources().getResourceEntryName(view.getId()) + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
