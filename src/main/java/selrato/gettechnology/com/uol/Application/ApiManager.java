/*
 * Maps the server's endpoints onto a private Retrofit interface and gives each request one public
 * method, so screens never touch Retrofit directly. A public method passes its arguments straight
 * to the matching Api method and adds values read at the moment of the call: the token from
 * Shared_Helper and the device id from Helper_Class.OneSingal_id. It then returns at once, and the
 * answer arrives later on the caller's Callback. Login and registration answers are typed Object,
 * so Gson hands back its generic tree of maps, lists and doubles; feed and comment answers parse
 * into the model classes.
 */
package selrato.gettechnology.com.uol.Application;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;
import selrato.gettechnology.com.uol.DataBinding.Video_data.Video_Data_Pojo;
import selrato.gettechnology.com.uol.DataBinding.commentPojo.ResultComments;
import selrato.gettechnology.com.uol.DataBinding.commentPojo.ResultDeleteComment;
import selrato.gettechnology.com.uol.DataBinding.commentPojo.ResultDeleteReply;
import selrato.gettechnology.com.uol.DataBinding.commentPojo.ResultLikeComment;
import selrato.gettechnology.com.uol.DataBinding.commentPojo.ResultPostComment;
import selrato.gettechnology.com.uol.DataBinding.commentPojo.ResultPostReply;
import selrato.gettechnology.com.uol.DataBinding.commentPojo.ResultReplies;
import selrato.gettechnology.com.uol.DataBinding.pojo_comm.Comm_List;
import selrato.gettechnology.com.uol.Utility.Helper_Class;
import selrato.gettechnology.com.uol.Utility.Shared_Helper;

/**
 * The app's calls to its server. Each method builds one Retrofit call and enqueues it with the
 * caller's callback. Calls made for the logged-in user carry the stored access token.
 */
public class ApiManager {

    /**
     * Built once by the constructor and shared by every method; no method creates another Retrofit
     * instance.
     */
    private final Api api;

    public ApiManager(String baseUrl) {
        // Relative paths such as "api/login" resolve against baseUrl, so a base whose path ends in
        // /app/ sends the login to /app/api/login. Retrofit rejects a base URL whose path does not
        // end in "/". The Gson converter turns each response body into the Call's type parameter.
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
    }

    // ---- Login and sign-up ----

    public void Login_User(String name, String password, boolean isFacebook, Callback<Object> callback) {
        // isFacebook is posted as the text true or false. The device id is read from
        // Helper_Class.OneSingal_id when this runs, so a value set after ApiManager was built is
        // still sent.
        api.login(name, password, isFacebook, Helper_Class.OneSingal_id).enqueue(callback);
    }

    public void Register_PhoneNumber(String phone, String password, String deviceType, Callback<Object> callback) {
        api.registerPhone(phone, password, deviceType).enqueue(callback);
    }

    public void Register_SmsVerification(String code, String phone, String userId, String deviceType, Callback<Object> callback) {
        api.verifySms(code, phone, userId, deviceType).enqueue(callback);
    }

    public void Register_ResendSMS(String userId, String deviceType, Callback<Object> callback) {
        // Only the user id and device type are sent; neither the phone number nor a code goes with
        // it.
        api.resendSms(userId, deviceType).enqueue(callback);
    }

    /**
     * Unlike the String fields, referral is a primitive int and can never be null, so it is always
     * posted; no referral still goes out as referral=0.
     */
    public void Register_User(String email, String password, String firstName, String lastName, String gender,
                              String day, String month, String year, int referral, String userId, String deviceType,
                              Callback<Object> callback) {
        api.registerUser(email, password, firstName, lastName, gender, day, month, year, referral, userId, deviceType,
                Helper_Class.OneSingal_id).enqueue(callback);
    }

    public void Forgot_Password(String identity, Callback<Object> callback) {
        api.forgotPassword(identity).enqueue(callback);
    }

    public void Forgot_Password_SMS_Verification(String identity, String code, String deviceType, Callback<Object> callback) {
        // Carries identity and code but no access token, like the other password-reset calls.
        api.forgotPasswordVerify(identity, code, deviceType).enqueue(callback);
    }

    public void Forgot_Password_ChangePasssord(String password, String confirmPassword, String identity, String deviceType,
                                               String type, Callback<Object> callback) {
        // Both password and confirmPassword are posted as given; nothing here compares them before
        // the request goes out.
        api.changePassword(password, confirmPassword, identity, deviceType, type).enqueue(callback);
    }

    // ---- Feed and communities ----

    /**
     * url is the whole feed link, from Helper_Class.Generate_Video_Link.
     */
    public void Get_videos(String url, Callback<Video_Data_Pojo> callback) {
        // The address comes entirely from url. An absolute link replaces the base URL and a
        // relative one is resolved against it, so the feed link can point at another host or carry
        // its own query string.
        api.videos(url).enqueue(callback);
    }

    public void Like_VIDEO_POST_New(String postId, boolean isLike, String reaction, Callback<ResultPostReply> callback) {
        // isLike and reaction go out as they are; the answer is parsed into ResultPostReply, the
        // same model the reply calls use.
        api.likePost(postId, isLike, reaction, Shared_Helper.getAccessToken()).enqueue(callback);
    }

    public void Share_VIDEO(String postId, Callback<Object> callback) {
        api.sharePost(postId, Shared_Helper.getAccessToken()).enqueue(callback);
    }

    public void Report_Video(String postId, String postType, String userId, String token, Callback<Object> callback) {
        // Two credentials are posted: the caller's token under "token" and the stored access token
        // under "access_token".
        api.reportPost(postId, postType, userId, token, Shared_Helper.getAccessToken()).enqueue(callback);
    }

    public void Get_Communities(Callback<Comm_List> callback) {
        // Sent with no token or other parameter, so the request is the same for every user.
        api.communities().enqueue(callback);
    }

    // ---- Comments ----

    /**
     * newer false: the page of up to limit comments before lastId ("0": the newest page); newer
     * true: the comments after lastId.
     */
    public void GET_VIDEO_COMMENTS(String lastId, String postId, String limit, boolean newer, Callback<ResultComments> callback) {
        // Every value goes into the query string, the access token included. With lastId "0",
        // limit "20" and newer false the request is
        // api/get-comments?post_id=…&last_id=0&limit=20&newer=false&access_token=…, with the
        // parameters in the order the Api method declares them.
        api.comments(postId, lastId, limit, newer, Shared_Helper.getAccessToken()).enqueue(callback);
    }

    public void POST_VIDEO_COMMENTS(String postId, String text, Callback<ResultPostComment> callback) {
        // Text is posted as entered; Retrofit percent-encodes it, so spaces, & and = in a comment
        // cannot split the form.
        api.postComment(postId, text, Shared_Helper.getAccessToken()).enqueue(callback);
    }

    public void postEditComment(String commentId, String text, Callback<ResultPostComment> callback) {
        // Edits are addressed by commentId alone; the post id is not sent.
        api.editComment(commentId, text, Shared_Helper.getAccessToken()).enqueue(callback);
    }

    public void deleteComment(String commentId, Callback<ResultDeleteComment> callback) {
        api.deleteComment(commentId, Shared_Helper.getAccessToken()).enqueue(callback);
    }

    public void postCommentLike(String commentId, boolean isLike, String reaction, Callback<ResultLikeComment> callback) {
        // Comment likes parse into ResultLikeComment, while post and reply likes parse into
        // ResultPostReply.
        api.likeComment(commentId, isLike, reaction, Shared_Helper.getAccessToken()).enqueue(callback);
    }

    // ---- Replies ----

    /**
     * Paged as GET_VIDEO_COMMENTS, on the replies of one comment.
     */
    public void GET_COMMENTS_REPLY(String lastId, String commentId, String limit, boolean newer, Callback<ResultReplies> callback) {
        // Same query-string layout as the comments call, with comment_id in place of post_id.
        api.replies(commentId, lastId, limit, newer, Shared_Helper.getAccessToken()).enqueue(callback);
    }

    public void POST_COMMENTS_Reply(String commentId, String text, Callback<ResultPostReply> callback) {
        api.postReply(commentId, text, Shared_Helper.getAccessToken()).enqueue(callback);
    }

    public void postEditReply(String replyId, String text, Callback<ResultPostReply> callback) {
        api.editReply(replyId, text, Shared_Helper.getAccessToken()).enqueue(callback);
    }

    public void deleteReply(String replyId, Callback<ResultDeleteReply> callback) {
        // Only the reply id and token are posted; the comment the reply belongs to is not sent.
        api.deleteReply(replyId, Shared_Helper.getAccessToken()).enqueue(callback);
    }

    public void postReplyLike(String replyId, boolean isLike, String reaction, Callback<ResultPostReply> callback) {
        api.likeReply(replyId, isLike, reaction, Shared_Helper.getAccessToken()).enqueue(callback);
    }

    /**
     * The server's paths. Fields given as null are left out of the request.
     */
    private interface Api {

        @FormUrlEncoded
        @POST("api/login")
        Call<Object> login(@Field("username") String username, @Field("password") String password,
                           @Field("facebook") boolean facebook, @Field("device_id") String deviceId);

        @FormUrlEncoded
        @POST("api/register-phone")
        Call<Object> registerPhone(@Field("phone") String phone, @Field("password") String password,
                                   @Field("device_type") String deviceType);

        @FormUrlEncoded
        @POST("api/verify-sms")
        Call<Object> verifySms(@Field("code") String code, @Field("phone") String phone, @Field("user_id") String userId,
                               @Field("device_type") String deviceType);

        @FormUrlEncoded
        @POST("api/resend-sms")
        Call<Object> resendSms(@Field("user_id") String userId, @Field("device_type") String deviceType);

        @FormUrlEncoded
        @POST("api/register-user")
        Call<Object> registerUser(@Field("email") String email, @Field("password") String password,
                                  @Field("first_name") String firstName, @Field("last_name") String lastName,
                                  @Field("gender") String gender, @Field("day") String day, @Field("month") String month,
                                  @Field("year") String year, @Field("referral") int referral, @Field("user_id") String userId,
                                  @Field("device_type") String deviceType, @Field("device_id") String deviceId);

        @FormUrlEncoded
        @POST("api/forgot-password")
        Call<Object> forgotPassword(@Field("identity") String identity);

        @FormUrlEncoded
        @POST("api/forgot-password-verify")
        Call<Object> forgotPasswordVerify(@Field("identity") String identity, @Field("code") String code,
                                          @Field("device_type") String deviceType);

        @FormUrlEncoded
        @POST("api/change-password")
        Call<Object> changePassword(@Field("password") String password, @Field("confirm_password") String confirmPassword,
                                    @Field("identity") String identity, @Field("device_type") String deviceType,
                                    @Field("type") String type);

        @GET
        Call<Video_Data_Pojo> videos(@Url String url);

        @FormUrlEncoded
        @POST("api/like-post")
        Call<ResultPostReply> likePost(@Field("post_id") String postId, @Field("is_like") boolean isLike,
                                       @Field("reaction") String reaction, @Field("access_token") String accessToken);

        @FormUrlEncoded
        @POST("api/share-post")
        Call<Object> sharePost(@Field("post_id") String postId, @Field("access_token") String accessToken);

        @FormUrlEncoded
        @POST("api/report-post")
        Call<Object> reportPost(@Field("post_id") String postId, @Field("post_type") String postType,
                                @Field("user_id") String userId, @Field("token") String token,
                                @Field("access_token") String accessToken);

        @GET("api/get-communities")
        Call<Comm_List> communities();

        /**
         * Query parameters rather than a form body, since a GET carries no body; booleans are
         * written as true or false.
         */
        @GET("api/get-comments")
        Call<ResultComments> comments(@Query("post_id") String postId, @Query("last_id") String lastId,
                                      @Query("limit") String limit, @Query("newer") boolean newer,
                                      @Query("access_token") String accessToken);

        @FormUrlEncoded
        @POST("api/post-comment")
        Call<ResultPostComment> postComment(@Field("post_id") String postId, @Field("text") String text,
                                            @Field("access_token") String accessToken);

        @FormUrlEncoded
        @POST("api/edit-comment")
        Call<ResultPostComment> editComment(@Field("comment_id") String commentId, @Field("text") String text,
                                            @Field("access_token") String accessToken);

        @FormUrlEncoded
        @POST("api/delete-comment")
        Call<ResultDeleteComment> deleteComment(@Field("comment_id") String commentId,
                                                @Field("access_token") String accessToken);

        @FormUrlEncoded
        @POST("api/like-comment")
        Call<ResultLikeComment> likeComment(@Field("comment_id") String commentId, @Field("is_like") boolean isLike,
                                            @Field("reaction") String reaction, @Field("access_token") String accessToken);

        @GET("api/get-replies")
        Call<ResultReplies> replies(@Query("comment_id") String commentId, @Query("last_id") String lastId,
                                    @Query("limit") String limit, @Query("newer") boolean newer,
                                    @Query("access_token") String accessToken);

        @FormUrlEncoded
        @POST("api/post-reply")
        Call<ResultPostReply> postReply(@Field("comment_id") String commentId, @Field("text") String text,
                                        @Field("access_token") String accessToken);

        @FormUrlEncoded
        @POST("api/edit-reply")
        Call<ResultPostReply> editReply(@Field("reply_id") String replyId, @Field("text") String text,
                                        @Field("access_token") String accessToken);

        @FormUrlEncoded
        @POST("api/delete-reply")
        Call<ResultDeleteReply> deleteReply(@Field("reply_id") String replyId, @Field("access_token") String accessToken);

        @FormUrlEncoded
        @POST("api/like-reply")
        Call<ResultPostReply> likeReply(@Field("reply_id") String replyId, @Field("is_like") boolean isLike,
                                        @Field("reaction") String reaction, @Field("access_token") String accessToken);
    }
}
