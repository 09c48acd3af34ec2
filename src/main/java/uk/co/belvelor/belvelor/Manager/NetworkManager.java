/*
 * Wraps the app's calls to its backend REST API and keeps the session token and device token in
 * the private "MyPreferences" store. Login and registration post user data, store the returned
 * token, then chain into getLeadInfo. getLeadInfo fetches the profile and copies it into the
 * shared UserModel singleton before the caller's callback fires. The token is also cached in a
 * field that isTokenExist, getToken and getLeadInfo refresh from preferences; getHistory and
 * updateUserData send that cached value, so one of those must have run earlier in the process.
 * Results come back asynchronously through the nested callback interfaces, with a null response
 * signalling failure.
 */
package uk.co.belvelor.belvelor.Manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.belvelor.belvelor.Models.UserModel;
import uk.co.belvelor.belvelor.MyApp;
import uk.co.belvelor.belvelor.Utils.Constant;

public class NetworkManager {

    /**
     * Created eagerly when the class loads, so the constructor runs once and the context field
     * below is read at that moment.
     */
    private static final NetworkManager ourInstance = new NetworkManager();

    /**
     * Cached session token, where empty means no session. isTokenExist, getToken and getLeadInfo
     * refresh it from preferences; getHistory and updateUserData read it directly.
     */
    private String token = "";
    /**
     * Captured once during class initialisation, so MyApp.getContext() must already return a
     * usable context before getInstance is first called.
     */
    private Context context = MyApp.getContext();
    /**
     * Passed to callbacks when the request itself fails, as opposed to the server's own "errors"
     * text.
     */
    private String unknownError = "Unknown error. Try again, please.";

    public static NetworkManager getInstance() {
        return ourInstance;
    }

    /**
     * Private so that getInstance is the only way to reach the manager.
     */
    private NetworkManager() {}

    //Check token
    public Boolean isTokenExist(){
        // Reads the stored token and refreshes the cached field as a side effect; a missing key
        // yields the default "", which counts as no session.
        this.token = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("token", "");

        System.out.println("NetworkManager -> isTokenExist -> token present: " + !this.token.equals("") + " context: " + this.context);
        System.out.println("isTokenExist -> Context: " + this.context);

        if (!this.token.equals("")) {
            return true;
        }

        return false;
    }

    //delete user data
    public void removeUserData(){
        System.out.println("NetworkManager -> removeUserData context: " + this.context);

        UserModel userModel = UserModel.getInstance();

        // Clears the in-memory profile first, then both stored tokens, so afterwards isTokenExist
        // returns false and getDeviceToken returns "".
        userModel.delete();

        System.out.println("removeUserData -> Context: " + this.context);

        SharedPreferences prefs = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        prefs.edit().remove("token").apply();
        prefs.edit().remove("token").commit();

        prefs.edit().remove("device_token").apply();
        prefs.edit().remove("device_token").commit();
    }

    //GET LOCAL TOKEN
    private String getToken() {
        // Re-reads preferences instead of trusting the cached field, so a token just stored by
        // setToken or removed by removeUserData is seen immediately.
        this.token = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("token", "");

        System.out.println("NetworkManager -> getToken -> context: " + this.context);

        return this.token;
    }

    // SET LOCAL TOKEN
    private void setToken(String token) {

        System.out.println("NetworkManager -> setToken -> context: " + this.context);

        SharedPreferences prefs = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stored under the same "token" key that isTokenExist and getToken read back.
        editor.putString("token", token);
        editor.commit();
        editor.apply();
    }

    // GET DEVICE TOKEN
    public String getDeviceToken() {
        String device_token;
        // Returns "" when no device token has been stored, and that empty value is then sent as is
        // in login, registration and update requests.
        device_token = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("device_token", "");

        System.out.println("NetworkManager -> getDeviceToken: " + device_token);

        return device_token;
    }

    // SET DEVICE TOKEN
    public void setDeviceToken(String device_token) {

        // Each of authentificateUser, registerUser and updateUserData reads the device token while
        // building its request, so it must be set before those calls for the server to receive it.
        System.out.println("NetworkManager -> setDeviceToken: " + device_token);

        SharedPreferences prefs = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("device_token", device_token);
        editor.commit();
        editor.apply();

    }

    //TO LOGIN USER WITH EMAIL AND PASSWORD
    public void authentificateUser(String email, String password, final CallBackLeadInfo event) {
        Constant c = new Constant();
        // Sent as a form-encoded POST carrying the credentials and the stored device token.
        String url = c.baseApiUrl + "/login";

        AndroidNetworking.post(url)
                .addBodyParameter("email", email)
                .addBodyParameter("password", password)
                .addBodyParameter("device_token", getDeviceToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        System.out.println("authentificateUser -> response received");

                        try {
                            // A response without a "token" key throws here and falls into the
                            // catch, which treats it as a rejected login.
                            String token = response.getString("token");
                            setToken(token);
                            System.out.println("authentificateUser -> token stored");
                            // The caller's callback is not called here; getLeadInfo calls it once
                            // the profile has loaded, so the caller receives the /lead response
                            // rather than the login response.
                            getLeadInfo(event);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            String message = "";
                            try {
                                // The server's error text is passed on; if "errors" is also
                                // missing, the caller gets a null response with an empty message.
                                message = response.getString("errors");
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            event.callBack(null, message);
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // handle error
                        System.out.println("authentificateUser -> error: " + error.getErrorBody() + " - " + error.getErrorDetail());
                        // Transport and HTTP errors discard the server body and always report the
                        // fixed unknownError text.
                        event.callBack(null, unknownError);
                    }
                });
    }

    //copy everything left in the input stream to the output stream
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks until read returns -1; a 2500-byte stream takes writes of
        // 1024, 1024 and 452 bytes. Neither stream is closed here, so the caller owns both.
        byte[] buffer = new byte[1024];
        int len;
        while((len=in.read(buffer)) != -1){
            out.write(buffer, 0, len);
        }
    }

    //elements of the first list that are also in the second list
    public <T> List<T> intersection(List<T> list1, List<T> list2) {
        // Keeps list1's order and its duplicates: [a, b, b, c] with [b, c] gives [b, b, c]. Each
        // contains call scans list2, so the cost grows with the product of both sizes.
        List<T> list = new ArrayList<T>();

        for (T t : list1) {
            if(list2.contains(t)) {
                list.add(t);
            }
        }

        return list;
    }

    /**
     * Attaches local images that are not already on the server as multipart files keyed images[i].
     * Each URI is opened through the content resolver and written to a temp file, JPEG-encoded at
     * quality 70 when the size check passes, then added to the builder. The same builder is
     * returned for chaining.
     */
    private ANRequest.MultiPartBuilder includeImagesIntoRequest(ANRequest.MultiPartBuilder request, UserModel userModel){
        List<String> images = userModel.getLocalImages();
        List<String> existingImages = userModel.getImages();

        System.out.println("images1: " + images);
        System.out.println("existingImages1: " + existingImages);

        // Entries equal to a server image are dropped, so photos copied in by loadData, which sit
        // in both lists, are not uploaded again.
        images.removeAll(existingImages);
        System.out.println("images2: " + images);
        System.out.println("existingImages2: " + existingImages);

        for (int i = 0; i < images.size(); i++) {

            String s = images.get(i);

            try {
                // Entries are URI strings resolved through the content resolver, so each must be a
                // form that openInputStream accepts.
                InputStream inStream = context.getContentResolver().openInputStream(Uri.parse(s));

                // create a temporary file
                File tempFile = File.createTempFile("belvelor", "tmp");

                // immediately mark the newly created file for deletion, if something goes wrong.
                tempFile.deleteOnExit();

                // create output stream from temporary file
                try(FileOutputStream out = new FileOutputStream(tempFile)) {
                    /*
                    * Compress the picture as JPEG if the file is bigger than 1024 KB or its size is 0
                    * */
                    long file_size = getFileSizeInKB(tempFile);
                    System.out.println("tempFile: " + tempFile + " - " + "File size : " + file_size + " KB");
                    // The size comes from getFileSizeInKB, which rounds down to whole kilobytes,
                    // so anything under 1024 bytes reads as 0 and takes the compression branch.
                    if((file_size > 1024) || (file_size == 0)) {

                        Integer quality = 70;

                        // decodeStream returns null for data it cannot decode; throwing sends that
                        // image to the IOException handler below, so it is skipped and the loop
                        // moves on.
                        Bitmap selectedBitmap = BitmapFactory.decodeStream(inStream, null, null);
                        if (selectedBitmap == null) {
                            throw new IOException("Cannot decode " + s);
                        }
                        selectedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);

                        // Recycling frees the pixel memory at once, since full-size photo bitmaps
                        // are large and several may be handled in one loop.
                        selectedBitmap.recycle();
                    }

                    copyStream(inStream, out);
                    out.close();
                    inStream.close();
                }

                // The index comes from the filtered list, so if the second of three images fails
                // the request carries images[0] and images[2] only.
                String key = "images[" + i + "]";
                request.addMultipartFile(key, tempFile);

                System.out.println("Image Counter: " + i + " - key: " + key);
                System.out.println("tempFile Long: " + tempFile.length()/1024 + " KB");
            } catch (FileNotFoundException e) {
                // A failure on one image is logged and skipped; the request still goes out with
                // the others.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        System.out.println("request1: " + request);
        System.out.println("request2: " + request.toString());

        return request;
    }

    //region -> getFileSizeInKB
    private long getFileSizeInKB(File file) {

        // Integer division rounds down: 1,536,000 bytes gives 1500 KB and 1023 bytes gives 0.
        return file.length()/1024; // Size in KB
    }
    //endregion

    //SIGN UP THE USER AND LOAD USER DATA TO THE SINGLETON
    public void registerUser(Context context, final CallBackLeadInfo event) {
        Constant c = new Constant();
        // Registration is sent as multipart so that images can travel with the profile fields.
        String url = c.baseApiUrl + "/registration";

        // All fields are read from the UserModel singleton, so the sign-up screens must have
        // filled it before this call.
        final UserModel model = UserModel.getInstance();

        final ANRequest.MultiPartBuilder request = AndroidNetworking.upload(url);
        // The return value is not needed because the images are added to the same builder object
        // held in request.
        includeImagesIntoRequest(request, model);


        System.out.println("registerUser->model(after_images): " + model);
        System.out.println("first_name: " + model.getfName());
        System.out.println("last_name: " + model.getlName());
        System.out.println("email: " + model.getEmail());
        System.out.println("age: " + model.getAge());
        System.out.println("phone: " + model.getPhone());
        System.out.println("device_token: " + getDeviceToken());

        request.addMultipartParameter("first_name", model.getfName())
                .addMultipartParameter("last_name", model.getlName())
                .addMultipartParameter("email", model.getEmail())
                .addMultipartParameter("age", model.getAge())
                .addMultipartParameter("phone", model.getPhone())
                .addMultipartParameter("source", "Android App Native")
                .addMultipartParameter("post_code", model.getZipCode())
                .addMultipartParameter("device_token", getDeviceToken())
                .setPriority(Priority.HIGH)
                .build()
                .setUploadProgressListener(new UploadProgressListener() {

                    // Upload progress is not reported; the listener is present but empty.
                    @Override
                    public void onProgress(long bytesUploaded, long totalBytes) {
                    }
                })
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("registerUserWithCompletition: response received");

                        //Need to set token
                        try {
                            // As with login, success is recognised only by a "token" key; once
                            // stored, getLeadInfo loads the new profile and calls back.
                            String token = response.getString("token");

                            setToken(token);
                            getLeadInfo(event);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            String message = "";
                            try {
                                message = response.getString("errors");
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            // A reply without "token" is passed on with the server's "errors"
                            // text, or an empty message when that key is missing too.
                            event.callBack(null, message);
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // handle error

                        System.out.println("authentificateUser -> error: " + error.getErrorBody() + " - " + error.getErrorDetail() + " - " + error.toString() + " - " + error.getErrorCode());
                        // Reports the same fixed unknownError text as login; the logged error code
                        // is not forwarded to the caller.
                        event.callBack(null, unknownError);
                    }
                });
    }

    //RECOGNIZE LOCAL TOKEN LOGIN
    public void getLeadInfo(final CallBackLeadInfo event) {
        Constant c = new Constant();
        String url = c.baseApiUrl + "/lead";

        // clean the model before load data
        UserModel m = UserModel.getInstance();
        // Wiping the model before the request means a failed request leaves it empty rather than
        // holding the previous data.
        m.delete();


        final UserModel model = UserModel.getInstance();
        // Refreshing the cached field here is what lets later getHistory and updateUserData calls
        // send a token.
        this.token = getToken();

        System.out.println("getLeadInfo -> token present: " + !token.equals(""));

        AndroidNetworking
                .get(url)
                .addHeaders("X-Auth-Token", token)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("getLeadInfo -> response: " + response);
                        // The model is filled before the callback so the caller can read UserModel
                        // straight away; the raw response is passed too, with an empty message
                        // meaning success.
                        loadData(model, response);

                        event.callBack(response, "");
                    }

                    @Override
                    public void onError(ANError error) {
                        System.out.println("getLeadInfo -> error: " + error.getErrorBody() + " - " + error.getErrorDetail());
                        event.callBack(null, unknownError);
                    }
                });

    }

    //LOAD DOWNLOADED USER DATA FROM THE SERVER INTO LOCAL MODEL
    private void loadData(UserModel model, JSONObject response) {
        System.out.println("loadData -> Response from Server: " + response);
        System.out.println("loadData -> Model Before loading data: " + model);

        // Local and queued images are cleared so the lists are rebuilt only from the server's
        // photos below.
        model.removeAllLocalImage();
        model.removeAllPhotoFromUploadQueue();

        try {
            // These keys are required: a missing one throws to the outer catch and leaves every
            // later field unset, so the order here decides how much of the model a partial
            // response fills.
            model.setUserID(response.getString("id"));
            model.setLeadStatusId(response.getString("lead_status_id"));
            model.setfName(response.getString("first_name"));
            model.setlName(response.getString("last_name"));
            model.setAge(response.getString("age"));
            model.setEmail(response.getString("email"));
            model.setPhone(response.getString("phone"));
            model.setCreatedAt(response.getString("created_at"));
            model.setZipCode(response.getString("post_code"));
            model.setAboutUser(response.getString("about_me"));
            model.setChest(response.getString("chest"));

            // optional fields: a missing key is ignored
            try {
                // Each optional pair is tried id-key first, then name-key; when both are present
                // the second call overwrites the first, so eye_color_id "3" followed by eyes_color
                // "Blue" leaves "Blue".
                model.setEye(response.getString("eye_color_id"));
            } catch (JSONException e) {
            }
            try {
                model.setEye(response.getString("eyes_color"));
            } catch (JSONException e) {
            }

            try {
                model.setHairColour(response.getString("hair_color_id"));
            } catch (JSONException e) {
            }

            try {
                model.setHairColour(response.getString("hair_color"));
            } catch (JSONException e) {
            }

            try {
                model.setHairLength(response.getString("hair_length_id"));
            } catch (JSONException e) {
            }
            try {
                model.setHairLength(response.getString("hair_length"));
            } catch (JSONException e) {
            }
            // Height, lead status text, lead status image, waist and photos are required again,
            // unlike the hips size just below.
            model.setHeight(response.getString("height"));

            try {
                model.setHips(response.getString("hips_size"));
            } catch (JSONException e) {
            }

            model.setLeadStatusDescription(response.getString("lead_status_text"));
            Constant c = new Constant();
            // The status image is a path joined to baseUrl, not baseApiUrl; the photo paths below
            // are joined the same way.
            String url = c.baseUrl + response.getString("lead_status_image");
            model.setLeadStatusImageURL(url);

            model.setWaist(response.getString("waist_size"));

            // Photos are read as a string and parsed again, which accepts either a nested array or
            // an array sent as text.
            JSONArray photos = new JSONArray(response.getString("photos"));

            for (int i = 0 ; i < photos.length() ; i++){
                JSONObject obj = photos.getJSONObject(i);
                String image = c.baseUrl + obj.getString("image");
                // Each URL goes into both lists, so includeImagesIntoRequest later treats it as
                // already uploaded.
                model.addImage(image);
                model.addLocalImage(image);
            }


        } catch (JSONException e) {
            // Any missing required key ends loading here; the model keeps the fields set so far
            // and callers are not told.
            e.printStackTrace();
        }

        System.out.println("loadData -> Model AFTER loading data: " + model);
    }

    //get history
    public void getHistory(final CallBackHistory event) {
        Constant c = new Constant();
        String url = c.baseApiUrl + "/history";

        // Sends the cached token without re-reading preferences, so getLeadInfo, getToken or
        // isTokenExist must have run earlier; an empty token is sent as is.
        AndroidNetworking
                .get(url)
                .addHeaders("X-Auth-Token", token)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        System.out.println("getHistory -> response: " + response);
                        // The callback receives the raw array here, or null from onError when the
                        // request failed.
                        event.callBack(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        System.out.println("getHistory -> error: " + error.getErrorBody() + " - " + error.getErrorDetail());
                        event.callBack(null);
                    }
                });
    }

    //get registration text
    public void getTextRegistration(final CallBackTextRegistration event) {
        Constant c = new Constant();
        String url = c.baseApiUrl + "/configs/getRegistrationText";

        // No X-Auth-Token header is added, so this can be called before any token exists; the log
        // lines reuse the getHistory label.
        AndroidNetworking
                .get(url)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("getHistory -> response: " + response);
                        event.callBackTextRegistration(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        System.out.println("getHistory -> error: " + error.getErrorBody() + " - " + error.getErrorDetail());
                        event.callBackTextRegistration(null);
                    }
                });
    }

    // Hair colour list
    public void getHairColors(final CallBackHairColors event) {
        Constant c = new Constant();
        String url = c.baseApiUrl + "/colors/hair";

        // Unauthenticated lookup like the registration text; the values loaded into the model end
        // up in hair_color_id on update.
        AndroidNetworking
                .get(url)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("getHairColors -> response: " + response);
                        event.callBackHairColors(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        System.out.println("getHairColors -> error: " + error.getErrorBody() + " - " + error.getErrorDetail());
                        event.callBackHairColors(null);
                    }
                });
    }

    // Eye colours list
    public void getEyeColors(final CallBackEyeColors event) {
        Constant c = new Constant();
        String url = c.baseApiUrl + "/colors/eyes";

        // Unauthenticated lookup; its error path logs under the getHistory label but still calls
        // callBackEyeColors with null.
        AndroidNetworking
                .get(url)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("getEyeColors -> response: " + response);
                        event.callBackEyeColors(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        System.out.println("getHistory -> error: " + error.getErrorBody() + " - " + error.getErrorDetail());
                        event.callBackEyeColors(null);
                    }
                });
    }

    // Hair length list
    public void getHairLength(final CallBackHairLength event) {
        Constant c = new Constant();
        String url = c.baseApiUrl + "/length/hair";

        // Unauthenticated lookup; the values loaded into the model end up in hair_length_id on
        // update.
        AndroidNetworking
                .get(url)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("getHairLength -> response: " + response);
                        event.callBackHairLength(response);
                    }

                    @Override
                    public void onError(ANError error) {
                        System.out.println("getHairLength -> error: " + error.getErrorBody() + " - " + error.getErrorDetail());
                        event.callBackHairLength(null);
                    }
                });
    }

    // Send the user data to the server
    public void updateUserData(final CallBackLeadInfo event) {
        Constant c = new Constant();
        String url = c.baseApiUrl + "/lead/update";

        // Sends the whole profile from UserModel, including the measurements and the colour and
        // length values that loadData stored.
        final UserModel model = UserModel.getInstance();

        final ANRequest.MultiPartBuilder request = AndroidNetworking.upload(url);
        includeImagesIntoRequest(request, model);

        // The token comes from the cached field rather than preferences, so a session must have
        // been loaded earlier in the process.
        request.addHeaders("X-Auth-Token", token)
                .addMultipartParameter("first_name", model.getfName())
                .addMultipartParameter("last_name", model.getlName())
                .addMultipartParameter("email", model.getEmail())
                .addMultipartParameter("age", model.getAge())
                .addMultipartParameter("phone", model.getPhone())
                .addMultipartParameter("post_code", model.getZipCode())
                .addMultipartParameter("height", model.getHeight())
                .addMultipartParameter("waist_size", model.getWaist())
                .addMultipartParameter("hips_size", model.getHips())
                .addMultipartParameter("chest", model.getChest())
                .addMultipartParameter("eye_color_id", model.getEye())
                .addMultipartParameter("hair_color_id", model.getHairColour())
                .addMultipartParameter("hair_length_id", model.getHairLength())
                .addMultipartParameter("about_me", model.getAboutUser())
                .addMultipartParameter("device_token", getDeviceToken())
                .setPriority(Priority.HIGH)
                .build()
                .setUploadProgressListener(new UploadProgressListener() {

                    @Override
                    public void onProgress(long bytesUploaded, long totalBytes) {
                    }
                })
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        System.out.println("updateUserData: " + response.toString());

                        //re-set the model data
                        model.delete();
                        // The update response is loaded first, then getLeadInfo wipes and reloads
                        // from /lead, so the caller's callback sees the /lead data rather than
                        // this response.
                        loadData(model, response);
                        getLeadInfo(event);

                    }
                    @Override
                    public void onError(ANError error) {
                        // handle error
                        System.out.println("updateUserData -> error: " + error.getErrorBody() + " - " + error.getErrorDetail() + " - " + error.toString() + " - " + error.getErrorCode());
                        // Failure reports unknownError with a null response, like every other
                        // CallBackLeadInfo error path.
                        event.callBack(null, unknownError);
                    }
                });
    }

    /**
     * Success passes the /lead JSON with an empty message; failure passes null with either the
     * server's errors text or unknownError.
     */
    public interface CallBackLeadInfo {
        void callBack(JSONObject response, String message);
    }

    public interface CallBackRegisterUser {
        void callBack(JSONObject response);
    }

    /**
     * Receives the history array, or null when the request failed.
     */
    public interface CallBackHistory {
        void callBack(JSONArray response);
    }

    public interface CallBackTextRegistration {
        void callBackTextRegistration(JSONObject response);
    }

    /**
     * Each lookup callback below gets the JSON object, or null when the request failed.
     */
    public interface CallBackHairColors {
        void callBackHairColors(JSONObject response);
    }

    public interface CallBackEyeColors {
        void callBackEyeColors(JSONObject response);
    }

    public interface CallBackHairLength {
        void callBackHairLength(JSONObject response);
    }

    public interface CallBackUpdateUserData {
        void callBackUpdateUserData(JSONObject response);
    }

}
