// The start: launches SevenStarsII in Robolectric, the app's host here, as a launcher would, and runs the
// main looper for a few seconds (-Dstart.seconds, 5 by default) so that the app's log shows on stdout.
// Not a test: run it with mvn -q test -Dtest=StartApp.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valbetro.SevenStars2.SevenStarsII;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		Robolectric.buildActivity(SevenStarsII.class).setup().get().onWindowFocusChanged(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("start.seconds", 5)));
	}
}
