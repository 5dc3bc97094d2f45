/*
 * Sends sign-up requests through the app's WebRequestHelper to the in-memory backend and checks
 * the parsed answers. The first registration must succeed with HTTP 200. A second one with the
 * same username but a new mobile number must be refused.
 */
package com.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.app.model.webrequestmodel.SignUpRequestModel;
import com.app.model.webresponsemodel.SignUpResponseModel;
import com.obvavo.retrofitwrapper.WebRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.App;

@RunWith(RobolectricTestRunner.class)
public class WebRequestHelperTest {

    @Before
    public void startBackend() {
        App.resetBackend();
    }

    @Test
    public void signUpGoesThroughNativeUrlAndServerAndRefusesATakenUsername() {
        SignUpResponseModel first = signUp("9000000001");
        assertEquals(200, lastCode);
        assertTrue(first.isStatus());
        assertEquals("Registration successful. Please login.", first.getMessage());

        // A fresh mobile number means the refusal can only be for the username that was taken.
        SignUpResponseModel second = signUp("9000000002");
        assertFalse(second.isStatus());
        assertEquals("Username already exists.", second.getMessage());
    }

    /**
     * HTTP code of the latest signUp call, set by the helper so the test can check it next to the
     * parsed body.
     */
    private int lastCode;

    private SignUpResponseModel signUp(String mobile) {
        SignUpRequestModel model = new SignUpRequestModel();
        model.name = "Asha";
        model.username = "asha";
        model.mobile = mobile;
        model.password = "secret1";
        model.player_id = "token";
        WebRequest response = App.send(listener -> new WebRequestHelper(RuntimeEnvironment.getApplication()).signUpRequest(model, listener));
        // The answer must carry the sign-up request id, which shows the listener got the answer to
        // this call.
        assertEquals(WebRequestConstants.ID_SIGN_UP, response.getWebRequestId());
        lastCode = response.getResponseCode();
        return response.getResponsePojo(SignUpResponseModel.class);
    }
}
