/*
 * Issues account and user requests for the sportsbook module over two channels. Some methods hand
 * a JSON string from CallCreator to NetworkController.sendData, while others post that JSON by
 * HTTP to the operator endpoint and pass the reply, with a per-call request id, to
 * HttpResponseHandler. One lazily created instance is shared. initNetworkController must run
 * before any HTTP method, since it stores the Context, builds the response handler and reads the
 * endpoint URL. Calls that need authentication read the current token from DataController at the
 * moment each call is made.
 */
package com.renbevia.sportsbookModule.controllers.containers;

import android.content.Context;
import android.content.res.Resources;

import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.networker.validators.ResponseCodeValidator;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.interfaces.NetworkControllerInterface;
import com.renbevia.sportsbookModule.utils.networker.CallCreator;
import com.renbevia.sportsbookModule.utils.networker.HttpResponseHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

/**
 * Only one instance exists, reached through getNetworkController; the private constructor blocks
 * direct construction.
 */
public class IntegrationNetworkController implements NetworkControllerInterface {

    private static IntegrationNetworkController integrationNetworkController;
    private NetworkController networkController;

    private IntegrationNetworkController() {
        // The wrapped NetworkController carries every sendData-based call below; it is fetched
        // once, when this instance is built.
        networkController = NetworkController.getNetworkController();
    }


    /**
     * Creates the instance on the first call and returns that same one on later calls, so state
     * set by initNetworkController persists for the life of the process.
     */
    public static IntegrationNetworkController getNetworkController() {
        if (integrationNetworkController == null) {
            integrationNetworkController = new IntegrationNetworkController();
        }
        return integrationNetworkController;

    }

    // Variables
     public static boolean isConnected;

    /**
     * Builds the JSON request strings for both channels; one builder is shared by all calls on
     * this instance.
     */
    private CallCreator callCreator = new CallCreator();


    /**
     * Held weakly so this long-lived singleton does not keep the Context alive; each HTTP call
     * dereferences it when it posts.
     */
    private WeakReference<Context> context;
    private Resources resources;
    private String providerId;


    private DataController dataController=DataController.getInstance();
    private HttpResponseHandler httpResponseHandler;

    /**
     * The setup runs only while context is still null, so only the first call takes effect and any
     * later Context is ignored. It must come before any HTTP method: until then, context and
     * endpointUrl are null, and context.get() throws a NullPointerException.
     */
    public void initNetworkController(Context c) {
        if (context == null) {
            context = new WeakReference<Context>(c);
            resources = c.getResources();
            httpResponseHandler = new HttpResponseHandler(c);
            // The endpoint is read from the app config once, here, and never refreshed, so
            // DataController's app config must be loaded before this first call.
            endpointUrl = dataController.getAppConfig().getMain().getOperatorEndpoint();
        }
    }

    public void updateLenguagePack(Context context) {
        // The returned validator is discarded; the call is made only for whatever getInstance does
        // with the given Context.
        ResponseCodeValidator.getInstance(context);
    }

    public void login(String username, String password) {
        // Sends the operator login over HTTP with request id 79, which HttpResponseHandler
        // receives on both success and failure.
        operatorLogin(username, password, 79);
    }

    public void autoLogin(String userName, String password) {
    }

    public void updateLoginCall() {
        // Goes through NetworkController rather than HTTP, so its reply is not handled in this
        // class.
        networkController.sendData(callCreator.getUpdateLoginCall());
    }

    /**
     * All HTTP calls below post to this single URL, the operator endpoint of the app config; the
     * JSON body built by callCreator sets the operation.
     */
    private String endpointUrl;
    /**
     * Posts the login JSON to endpointUrl and routes the outcome to HttpResponseHandler tagged
     * with rId. Parsed JSON objects go to parseOnMessage, and error bodies, as text or JSON, go to
     * parseOnError. The request runs asynchronously, so this method returns before any callback
     * fires.
     */
    public void operatorLogin(String username,String password, final int rId) {

        // Stays null if encoding fails; the catch only prints the trace, so the post below still
        // goes out with a null body.
        StringEntity entity = null;
        try {
            entity = new StringEntity(callCreator.getLoginCall(username,password));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A new client is made per call; false keeps the library's standard SSL socket factory,
        // and 80 and 443 are the HTTP and HTTPS ports.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(),endpointUrl, entity, "application/json", new JsonHttpResponseHandler() {
            // Called for a successful reply whose body parses to a JSON object; replies of other
            // JSON shapes go to overloads not overridden here, so they reach neither parse method.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                httpResponseHandler.parseOnMessage(response,rId);



            }

            // Text and JSON error bodies arrive through different overloads, so both are
            // overridden to reach parseOnError.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                httpResponseHandler.parseOnError(responseString, rId);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // A JSON error body, or none (null), comes here rather than to the String overload.
                httpResponseHandler.parseOnError(errorResponse == null ? null : errorResponse.toString(), rId);
            }
        });
    }

    public void operatorLoginWithDate(String username,String password,String date, final int rId) {

    }

    /**
     * Posts a logout for the current auth token with request id 13; failures are only passed to
     * super, so HttpResponseHandler hears of this call only when it succeeds.
     */
    public void getUserLogoutCall() {
        // The auth token is sent as the session token.
        String authToken=DataController.getInstance().getAuthToken();
        StringEntity entity = null;
        try {
            entity = new StringEntity(callCreator.userLogoutByTocken(authToken));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(),endpointUrl, entity, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                httpResponseHandler.parseOnMessage(response,13);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });

    }

    /**
     * Posts the registration JSON built from the profile and the site, language and key arguments,
     * tagging every outcome with request id 2; as in operatorLogin, text and JSON error bodies
     * both reach parseOnError.
     */
    public void registration(RegistrationUserProfile rup,
                             String siteId, String language,
                             String langCode, Boolean notify, String registrationKey) {
        StringEntity entity = null;
        try {
            entity = new StringEntity(callCreator.getRegistrationCall(rup, siteId, language, langCode, notify, registrationKey));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(),endpointUrl, entity, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                httpResponseHandler.parseOnMessage(response,2);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                httpResponseHandler.parseOnError(responseString,2);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                httpResponseHandler.parseOnError(errorResponse == null ? null : errorResponse.toString(), 2);
            }
        });


    }


    public void registrationCustom(RegistrationUserProfile rup,
                                   String siteId, String language,
                                   String langCode, Boolean notify, String registrationKey) {
    }

    public void shortRegistration(RegistrationUserProfile regProfile, String siteId, String language, String langCode, String registrationKey, boolean isByPhoneNumber) {
    }

    public void getUserProfile() {
    }

    /**
     * Requests the profile settings for the current auth token with request id 4; a failure is
     * printed to standard output and not passed to HttpResponseHandler.
     */
    public void getUserProfileSettings() {
        String authToken=DataController.getInstance().getAuthToken();
        StringEntity entity = null;
        try {
            entity = new StringEntity(callCreator.getUserProfileSettingsCallOP(authToken));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(), endpointUrl, entity, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("entity: success: " +response);
                httpResponseHandler.parseOnMessage(response,4);


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                System.out.println("fail: "+throwable);
            }
        });
    }



    /**
     * Sends the edited profile together with the password and the current auth token, tagging
     * success with request id 5; failures are only printed.
     */
    public void updateProfile(UserProfileGlobal userProfile, String password) {
        String authToken=DataController.getInstance().getAuthToken();
        StringEntity entity = null;
        try {
            entity = new StringEntity(callCreator.updateProfileCallOP(userProfile, password,authToken));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(), endpointUrl, entity, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                httpResponseHandler.parseOnMessage(response,5);


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                System.out.println("onFailure: "+statusCode+"  "+responseString+"   "+throwable);
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    /**
     * Unlike updateProfile, the password change uses the NetworkController channel and passes no
     * auth token to the call builder.
     */
    public void changePassword(String oldPassword, String newPassword) {
        networkController.sendData(callCreator.changePasswordCall(oldPassword, newPassword));
    }

    public void getUserCurrency(String currencyName) {
    }

    /**
     * Posts a transaction history request built from dataS and the current auth token; success is
     * tagged with request id 9, and failures are only printed.
     */
    public void getTransactionHistoryCall(String dataS) {
        String authToken=DataController.getInstance().getAuthToken();
        StringEntity entity = null;
        try {
            entity = new StringEntity(callCreator.getTransactionHistoryCallOP(dataS, authToken));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(), endpointUrl, entity, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("onResponse:::: "+ response);
                httpResponseHandler.parseOnMessage(response,9);


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                System.out.println("onFailure: "+statusCode+"  "+responseString+"   "+throwable);
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    public void getCasinoTransactionHistoryCall(String fromDate) {
    }

    /**
     * The amount is passed as a float, so fractional values carry float precision into the call
     * builder.
     */
    public void initBalanceTransfer(float ammount, String fromPartner, String toPartner) {
        networkController.sendData(callCreator.getBalanceTransferCall(ammount, fromPartner, toPartner));

    }

    public void setSelfExclusion(String self) {
        networkController.sendData(callCreator.setSelfExclusion(self));
    }


    public void setClientSelfExclusion(String url) {
        networkController.sendData(callCreator.setClientSelfExclusion(url));
    }

    public void getDepositLimits() {
        networkController.sendData(callCreator.getDepositLimitsCall());
    }

    public void setDepositLimits(DepositLimits dl) {
        networkController.sendData(callCreator.setClientDepositLimits(dl));
    }

    public void verifyRegisteredUser(String cid) {
        networkController.sendData(callCreator.getVerifyUserCall(cid));
    }

    public void getInboxMessages() {
        networkController.sendData(callCreator.getInboxMessages());
    }

    public void getSentMessages() {
        networkController.sendData(callCreator.getSentMessages());
    }

    public void readUserMessage(String messageId) {
        networkController.sendData(callCreator.readNewMessage(messageId));
    }

    public void sendNewMessage(String subject, String body) {
        networkController.sendData(callCreator.sendNewMessage(subject, body));
    }


    /**
     * Here the request id goes into the call built by CallCreator, unlike the HTTP methods, where
     * the id only travels with the response handler.
     */
    public void restoreLogin(String authToken, String userId, int reqId) {
        networkController.sendData(callCreator.getRestoreCall(authToken, userId, reqId));
    }

    // ------------------------------------------Sport
    // Book---------------------------------------------
    private String activeGameId;
    private String videoId;
    private String sportIdLive;
    private String sportIdPrematch;
    private List<String> regionsListPrematch;
    private List<String> competitionIdPrematch;


}
