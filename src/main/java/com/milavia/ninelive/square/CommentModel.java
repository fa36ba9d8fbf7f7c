/*
 * Fetches and posts life-feed comments over HTTP and publishes the parsed results through LiveData
 * for a screen to observe. Each request is built on ConstantsUtil.shareHost with a timestamp
 * parameter and enqueued. In the callback, the JSON body is parsed with Gson into a BaseCode
 * wrapper. Any parse or transport failure becomes a BaseCode with code 500 and the localized
 * request-error text, so observers handle one result shape. Each LiveData is created lazily by its
 * getter, so a screen must call getCommentList, getKidList or getPostResult before the matching
 * load or post, or the callback has no field to set.
 */
package com.milavia.ninelive.square;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dc6.a444.R;
import com.milavia.baselibrary.bean.BaseCode;
import com.milavia.ninelive.beans.CommentDetails;
import com.milavia.ninelive.beans.CommentListRes;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.bet.convert.AppConstants;

import network.Callback;
import network.HttpManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class CommentModel extends AndroidViewModel {
    /**
     * Created by getCommentList and filled by loadComments; observers receive one value per
     * completed page request, whether it succeeded or failed.
     */
    private MutableLiveData<BaseCode<CommentListRes>> commentListLiveData;
    /**
     * Holds the replies to one comment; created by getKidList and set by loadKidComments.
     */
    private MutableLiveData<BaseCode<List<CommentDetails>>> kidListLiveData;
    /**
     * Holds the outcome of postComment; created by getPostResult.
     */
    private MutableLiveData<BaseCode<Object>> postResultLiveData;
    public CommentModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<BaseCode<CommentListRes>> getCommentList() {
        if (commentListLiveData == null) commentListLiveData = new MutableLiveData<>();
        return commentListLiveData;
    }

    /**
     * Requests one page of comments; for cid "42" and page 2 the path is api/life/cmt/42/, then
     * AppConstants.codeB, then /2. Each page replaces the previous LiveData value rather than
     * appending to it, so any merging of pages is up to the observer.
     */
    public void loadComments(String cid, int page) {
        String url = "api/life/cmt/" + cid + "/" + AppConstants.codeB + "/" + page;
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.shareHost, url)
                .addAuthHeader()
                .addParam("timestamp", System.currentTimeMillis())
                .enqueue(new Callback() {
                    // This callback is raw, so onSuccess receives Object and casts it to
                    // ResponseBody before parsing.
                    @Override
                    public void onSuccess(Object responseBody) {
                        handleResponse((ResponseBody) responseBody);
                    }

                    public void handleResponse(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body once; a read error or malformed JSON
                            // lands in the catch below and becomes the 500 result.
                            String jsonBody = responseBody.string();
                            // The anonymous TypeToken subclass keeps the generic argument
                            // CommentListRes, which Gson needs in order to build the nested bean
                            // type instead of plain maps.
                            Type typeToken = new TypeToken<BaseCode<CommentListRes>>() {}.getType();
                            BaseCode<CommentListRes> res = new Gson().fromJson(jsonBody, typeToken);
                            // setValue, unlike postValue, must be called on the main thread.
                            commentListLiveData.setValue(res);
                        } catch (Exception e) {
                            e.printStackTrace();
                            BaseCode<CommentListRes> res = new BaseCode<>(500, getApplication().getString(R.string.toast_request_error));
                            commentListLiveData.setValue(res);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        String url = "commentList";
                        new StringBuilder().append(url).append(t.getMessage());
                        // Transport failures produce the same 500 result as parse failures, so the
                        // observer cannot tell them apart.
                        BaseCode<CommentListRes> res = new BaseCode<>(500, getApplication().getString(R.string.toast_request_error));
                        commentListLiveData.setValue(res);
                    }
                });
    }

    /**
     * Sends a like state for a comment id; for example, id "7" with state 1 gives
     * api/life/cmt/like/7/1. This call updates none of the LiveData fields.
     */
    public void likeComment(String likeComment, int state) {
        String url = "api/life/cmt/like/" + likeComment + "/" + state;
        HttpManager.getInstance().postLocalizedRequest(ConstantsUtil.shareHost, url)
                .build()
                .addParam("timestamp", System.currentTimeMillis())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String resBody = responseBody.string();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.toString();
                    }
                });
    }


    /**
     * Posts a new comment whose fields come from the caller's map, plus a timestamp. The parsed
     * BaseCode<Object>, or a 500 fallback, goes to postResultLiveData, so getPostResult must have
     * been called first.
     */
    public void postComment(HashMap<String, Object> hashMap) {
        String url = "api/life/cmt";
        HttpManager.getInstance().postLocalizedRequest(ConstantsUtil.shareHost, url)
                .build()
                .params(hashMap)
                .addParam("timestamp", System.currentTimeMillis())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String resBody = responseBody.string();
                            Type typeToken = new TypeToken<BaseCode<Object>>() {}.getType();
                            BaseCode<Object> res = new Gson().fromJson(resBody, typeToken);
                            postResultLiveData.setValue(res);
                        } catch (Exception e) {
                            e.printStackTrace();
                            BaseCode<Object> res = new BaseCode<>(500, getApplication().getString(R.string.toast_request_error));
                            postResultLiveData.setValue(res);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.toString();
                        BaseCode<Object> res = new BaseCode<>(500, getApplication().getString(R.string.toast_request_error));
                        postResultLiveData.setValue(res);
                    }
                });
    }

    public MutableLiveData<BaseCode<Object>> getPostResult() {
        if (postResultLiveData == null) postResultLiveData = new MutableLiveData<>();
        return postResultLiveData;
    }

    /**
     * Works like likeComment but for a reply, on the kid path; for example, id "9" with state 0
     * gives api/life/cmt/kid/like/9/0.
     */
    public void likeKidComment(String commentId, int state) {
        String url = "api/life/cmt/kid/like/" + commentId + "/" + state;
        HttpManager.getInstance().postLocalizedRequest(ConstantsUtil.shareHost, url)
                .build()
                .addParam("timestamp", System.currentTimeMillis())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String resBody = responseBody.string();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.toString();
                    }
                });
    }

    public MutableLiveData<BaseCode<List<CommentDetails>>> getKidList() {
        if (kidListLiveData == null) kidListLiveData = new MutableLiveData<>();
        return kidListLiveData;
    }

    /**
     * Loads the replies to one comment. Unlike loadComments, the comment id and AppConstants.codeB
     * travel as the query parameters cid and company, not as path segments.
     */
    public void loadKidComments(String commentId) {
        String url = "api/life/cmt/kid";
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.shareHost, url)
                .addAuthHeader()
                .addParam("cid", commentId)
                .addParam("timestamp", System.currentTimeMillis())
                .addParam("company", AppConstants.codeB)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String jsonBody = responseBody.string();
                            // Replies arrive as a JSON list, hence the List<CommentDetails> type
                            // argument.
                            Type typeToken = new TypeToken<BaseCode<List<CommentDetails>>>() {}.getType();
                            BaseCode<List<CommentDetails>> res = new Gson().fromJson(jsonBody, typeToken);
                            kidListLiveData.setValue(res);
                        } catch (Exception e) {
                            e.printStackTrace();
                            BaseCode<List<CommentDetails>> res = new BaseCode<>(500, getApplication().getString(R.string.toast_request_error));
                            kidListLiveData.setValue(res);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        String secondList = "secondList";
                        new StringBuilder().append(secondList).append(t.getMessage());
                        BaseCode<List<CommentDetails>> res = new BaseCode<>(500, getApplication().getString(R.string.toast_request_error));
                        kidListLiveData.setValue(res);
                    }
                });
    }

}
