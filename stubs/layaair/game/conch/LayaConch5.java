// Stand-in for the LayaAir engine core (layaair.game.conch.LayaConch5): it keeps the game URL it was started with
// and records each reload of it.
package layaair.game.conch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LayaConch5 {
    private static LayaConch5 instance;
    public final List<String> reloads = Collections.synchronizedList(new ArrayList<>());
    private String gameUrl;

    public static synchronized LayaConch5 GetInstance() {
        if (instance == null) instance = new LayaConch5();
        return instance;
    }

    public void start(String url) {
        gameUrl = url;
        System.out.println("Engine start " + url);
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void game_plugin_onUrlRefresh() {
        reloads.add(gameUrl);
        System.out.println("Engine reload " + gameUrl);
    }
}
