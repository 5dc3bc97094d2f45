package support;

import com.app.model.UserModel;
import com.app.preferences.UserPrefs;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** What most app tests begin with: the backend replacement at its seed state, and a login. */
public final class App {

    private App() {
    }

    public static void resetBackend() {
        BackendServer.start().reset();
    }

    /** Saves the seeded user "demo" (user 1, balance 1000) as OtpActivity does after its code. */
    public static UserModel logInDemo() {
        UserModel user = new Gson().fromJson("{\"user_id\":\"1\",\"name\":\"Demo Player\",\"username\":\"demo\","
                + "\"mobile\":\"9876543210\"}", UserModel.class);
        new UserPrefs(RuntimeEnvironment.getApplication()).saveLoggedInUser(user);
        return user;
    }
}
