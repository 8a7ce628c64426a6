// Stand-in for LayaAir's game plugin (layaair.game.Market.GameEngine), which hosts the HTML5 game: it takes the
// game URL as an option, starts the engine core with it and gives the view to put on screen (here a plain view
// that names the URL, where the real engine draws the game).
package layaair.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import layaair.game.conch.LayaConch5;

public class GameEngine {
    private final Context context;
    private final Map<String, String> options = new HashMap<>();
    private TextView view;

    public GameEngine(Context context) {
        this.context = context;
    }

    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
    }

    public void game_plugin_init(int threadMode) {
        LayaConch5.GetInstance().start(options.get("gameUrl"));
        view = new TextView(context);
        view.setBackgroundColor(Color.BLACK);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText(options.get("gameUrl"));
    }

    public View game_plugin_get_view() {
        return view;
    }
}
