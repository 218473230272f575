// Stand-in for libgame, the game's C++ side. Robolectric (robolectric.properties' shadows)
// runs it in place of AndroidNDKHelper's native method: it logs each message that Java sends to the game.
package libgame;

import android.util.Log;

import com.pridezo.babyfaceart.AndroidNDKHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidNDKHelper.class)
public class LibGame {

	@Implementation
	protected static void CPPNativeCallHandler(String json) {
		Log.d("libgame", json);
	}
}
