// Stand-in for LayaAir's Java/JS bridge (layaair.game.browser.ExportJavaFunction). callMethod is the entry the
// runtime uses when the game's JavaScript calls a public static Java method: arguments arrive as a JSON array, JS
// numbers as double, arrays as JSONArray. CallBackToJS answers JS through conch.platCallBack.
package layaair.game.browser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ExportJavaFunction {

    public static void CallBackToJS(Class<?> cls, String methodName, Object ret) {
        try {
            JSONObject o = new JSONObject().put("c", cls.getName()).put("m", methodName).put("v", ret);
            ConchJNI.RunJS("conch.platCallBack(" + o + ")");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Calls className.methodName with the JS arguments in argsJson; returns what the method returns. */
    public static Object callMethod(String className, String methodName, String argsJson) throws Exception {
        JSONArray args = new JSONArray(argsJson);
        for (Method m : Class.forName(className).getMethods()) {
            if (!m.getName().equals(methodName) || !Modifier.isStatic(m.getModifiers())
                    || m.getParameterCount() != args.length()) continue;
            Class<?>[] types = m.getParameterTypes();
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                Object v = args.get(i);
                if (types[i] == double.class && v instanceof Number) values[i] = ((Number) v).doubleValue();
                else if (types[i] == boolean.class && v instanceof Boolean) values[i] = v;
                else if (types[i] == String.class && v instanceof String) values[i] = v;
                else if (types[i] == JSONArray.class && v instanceof JSONArray) values[i] = v;
                else throw new IllegalArgumentException(methodName + ": argument " + i + " (" + v + ") is not a " + types[i].getSimpleName());
            }
            try {
                return m.invoke(null, values);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
            }
        }
        throw new NoSuchMethodException(className + "." + methodName + " with " + args.length() + " arguments");
    }
}
