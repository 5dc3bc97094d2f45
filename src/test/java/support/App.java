package support;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.model.UserModel;
import com.app.preferences.UserPrefs;
import com.calbetro.MainActivity;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;
import com.obvavo.retrofitwrapper.WebServiceResponseListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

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

    /** MainActivity as the app opens it after the login, once its market list has loaded. */
    public static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView markets = main.findViewById(R.id.rvHome);
        Wait.until(() -> markets.getChildCount() == 2);
        return main;
    }

    /** Sends a request through the app's WebRequestHelper and waits for its answer. */
    public static WebRequest send(Consumer<WebServiceResponseListener> call) {
        List<WebRequest> answers = new ArrayList<>();
        call.accept(new WebServiceResponseListener() {
            @Override
            public void onWebRequestPreResponse(WebRequest webRequest) {
            }

            @Override
            public void onWebRequestResponse(WebRequest webRequest) {
                answers.add(webRequest);
            }
        });
        Wait.until(() -> !answers.isEmpty());
        return answers.get(0);
    }
}
