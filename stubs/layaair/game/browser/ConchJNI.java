// Stand-in for the LayaAir native runtime's script entry (layaair.game.browser.ConchJNI). There is no JS
// engine here: RunJS records each script in order and prints it, so tests and the start read what the game got.
package layaair.game.browser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConchJNI {
    public static final List<String> scripts = Collections.synchronizedList(new ArrayList<>());

    public static void RunJS(String script) {
        scripts.add(script);
        System.out.println("RunJS " + script);
    }
}
