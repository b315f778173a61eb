/*
 * Holds tutorial texts fetched as key/value strings through ApiRequests. load sends the request
 * with a TutorialCallback, which calls parseTexts and then sets loaded. Once loaded is true, later
 * load calls skip the request and hand the walkthrough and listener to a TutorialReadyTask on a
 * new thread. Each text field stays null until a matching key arrives.
 */
package com.valnevex.zaka.sync;

import com.valnevex.zaka.api.ApiRequests;

import org.json.JSONArray;
import org.json.JSONObject;

public class TutorialWalkthrough {
    public String placeSearchText;
    public String placeSelectText;

    public String placeFavoriteText;
    public String placeRecommendText;
    public String placeSharePublicText;
    public String placeEditRecommendationText;
    public String placeSendRecommendationText;

    public String finishedTitle;
    public String finishedMessage1;
    public String finishedMessage2;
    public String finishedButtonText;

    public String friendFindAddText;
    public String friendFindMoreText;

    /**
     * Set by TutorialCallback once a response has been handled. While it is false, load sends a
     * request.
     */
    boolean loaded = false;

    /**
     * Each array element is expected to be an object with "Key" and "Value". Elements that are not
     * objects are skipped, and so are unknown keys. When a key appears twice, the later value
     * wins. optString gives an empty string for a missing "Value", so a matched key without a
     * value sets its field to "" rather than null.
     */
    void parseTexts(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                String key = obj.optString("Key");
                if (key != null) {
                    if (key.equals("Mobile_TutorialWalkthrough_Place_Search")) {
                        placeSearchText = obj.optString("Value");
                    } else if (key.equals("Mobile_TutorialWalkthrough_Place_Select")) {
                        placeSelectText = obj.optString("Value");
                    } else if (key.equals("Mobile_TutorialWalkthrough_Place_Favorite")) {
                        placeFavoriteText = obj.optString("Value");
                    } else if (key.equals("Mobile_TutorialWalkthrough_Place_Recommend")) {
                        placeRecommendText = obj.optString("Value");
                    } else if (key.equals("Mobile_TutorialWalkthrough_Place_SharePublic")) {
                        placeSharePublicText = obj.optString("Value");
                    } else if (key.equals("Mobile_TutorialWalkthrough_Place_EditRecommendation")) {
                        placeEditRecommendationText = obj.optString("Value");
                    } else if (key.equals("Mobile_TutorialWalkthrough_Place_SendRecommendation")) {
                        placeSendRecommendationText = obj.optString("Value");

                    } else if (key.equals("Mobile_TutorialWalkthrough_Finished_Title")) {
                        finishedTitle = obj.optString("Value");
                    } else if (key.equals("Mobile_TutorialWalkthrough_Finished_Message1")) {
                        finishedMessage1 = obj.optString("Value");
                    } else if (key.equals("Mobile_TutorialWalkthrough_Finished_Message2")) {
                        finishedMessage2 = obj.optString("Value");
                    } else if (key.equals("Mobile_TutorialWalkthrough_Finished_ButtonText")) {
                        finishedButtonText = obj.optString("Value");

                    } else if (key.equals("Mobile_TutorialWalkthrough_Friend_FindAdd")) {
                        friendFindAddText = obj.optString("Value");
                    } else if (key.equals("Mobile_TutorialWalkthrough_Friend_FindMore")) {
                        friendFindMoreText = obj.optString("Value");
                    }
                }
            }
        }
    }

    /**
     * loaded is not set until the response is handled, so calls made while a request is pending
     * each send another request.
     */
    public void load(TutorialListener listener) {
        if (this.loaded) {
            (new Thread(new TutorialReadyTask(this, listener))).start();
            return;
        }
        ApiRequests.getClientStringKeys(new TutorialCallback(this, listener));
    }
}
