/*
 * Builds the request body for each of the app's server queries and passes it, with the matching
 * script path under Utils.server, to the shared Handler, returning whatever JSONArray
 * handler.getData produces. Every method follows the same steps: URL-encode each key and value
 * with UTF-8, join them as key=value pairs, then call getData once with that string. Methods
 * without parameters pass an empty string. No method reads or changes instance state apart from
 * the handler field, so the methods can be called in any order on one instance.
 */
package evlevan.activ.Util;

import android.util.Log;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONArray;

import evlevan.activ.Data.UserData;

public class getUserData {

	/**
	 * Log tag used only by getFriendStatus.
	 */
	private static final String TAG = "getRESTData";

	public getUserData() {

	}

	UserData userData = new UserData();
	/**
	 * Single Handler used by every request of this instance; each method returns handler.getData's
	 * result unchanged, so what an empty or failed response looks like is decided there.
	 */
	Handler handler = new Handler();
	
	public JSONArray getAllUserData(String email) throws IOException{
		
		// The UnsupportedEncodingException that encode declares is an IOException, which the
		// throws clause already covers; with "UTF-8" it is not raised, since every Java platform
		// supports that charset.
		String data = URLEncoder.encode("email", "UTF-8") + "="
				+ URLEncoder.encode(email, "UTF-8");
		return handler.getData(Utils.server + "/android/Activ/getAllUserData.php", data);
	}
	
	/**
	 * Parameterless query: nothing is encoded and getData receives an empty data string.
	 */
	public JSONArray getAllSports() throws IOException{
		
		String data = "";
		return handler.getData(Utils.server + "/android/Activ/utils/getAllSports.php", data);
	}
	
	/**
	 * Unlike the other per-user calls, this one keys the user by "mail" rather than "email" or
	 * "id".
	 */
	public JSONArray getFavoriteSports(String mail) throws IOException{
		String data = URLEncoder.encode("mail", "UTF-8") + "="
				+ URLEncoder.encode(mail, "UTF-8");
		return handler.getData(Utils.server + "/android/Activ/utils/getFavSports.php", data);
	}
	
	public JSONArray getAllUsersActivites() throws IOException{
		
		String data = "";
		return handler.getData(Utils.server + "/android/Activ/getAllUsersActivities.php", data);
	}

	/**
	 * Sends the search text under "query" and the column to search under "criteria"; the second
	 * pair is appended after the first, so the body always has query first.
	 */
	public JSONArray getSearchResults(String search, String col) throws IOException{
		
		String data = URLEncoder.encode("query", "UTF-8") + "="
				+ URLEncoder.encode(search, "UTF-8");
		data += " & "+URLEncoder.encode("criteria", "UTF-8") + "="
				+ URLEncoder.encode(col, "UTF-8");
		return handler.getData(Utils.server + "/android/Activ/search_user.php", data);
	}
	
	/**
	 * The wire key differs from the parameter name: tipExp is sent as
	 * "userType".
	 */
	public JSONArray getSortedResults(String id, String sorting, String tipExp, String page) throws IOException{
		
		String data = URLEncoder.encode("id", "UTF-8") + "="
				+ URLEncoder.encode(id, "UTF-8");
		data += " & "+URLEncoder.encode("sorting", "UTF-8") + "="
				+ URLEncoder.encode(sorting, "UTF-8");
		data += " & "+URLEncoder.encode("userType", "UTF-8") + "="
				+ URLEncoder.encode(tipExp, "UTF-8");
		data += " & "+URLEncoder.encode("page", "UTF-8") + "="
				+ URLEncoder.encode(page, "UTF-8");
		return handler.getData(Utils.server + "/android/Activ/getAllUsersSorted.php", data);

	}
	
	public JSONArray getUserActivities(String id) throws IOException{
		
		String data = URLEncoder.encode("id", "UTF-8") + "="
				+ URLEncoder.encode(id, "UTF-8");
		return handler.getData(Utils.server + "/android/Activ/getUserActivityDetails.php", data);

	}
	
	/**
	 * Two-pair example: id "7" and user_id "12" give "id=7&user_id=12".
	 */
	public JSONArray getFriendStatus(String id, String user_id) throws IOException{
		
		String data = URLEncoder.encode("id", "UTF-8") + "="
				+ URLEncoder.encode(id, "UTF-8");
		data += "&" + URLEncoder.encode("user_id", "UTF-8") + "="
				+ URLEncoder.encode(user_id, "UTF-8");
		// Logs the whole encoded body at verbose level under TAG before sending, so both ids
		// appear in the device log.
		Log.v(TAG, data);			
		return handler.getData(Utils.server + "/android/Activ/checkFriend.php", data);

	}
	
	public JSONArray getCategory(String id, String category) throws IOException{
		
		String data = URLEncoder.encode("id", "UTF-8") + "="
				+ URLEncoder.encode(id, "UTF-8");
		data += " & "+URLEncoder.encode("category", "UTF-8") + "="
				+ URLEncoder.encode(category, "UTF-8");
		
		return handler.getData(Utils.server + "/android/Activ/info/get_titluri.php", data);

	}

	public JSONArray getCategories() throws IOException{
		
		String data = "";
		
		return handler.getData(Utils.server + "/android/Activ/info/getCategories.php", data);

	}
	
	/**
	 * Sends id, category and page in that order; page is passed as a string and is not checked
	 * here.
	 */
	public JSONArray getSfaturi(String id, String category, String page) throws IOException{
		
		String data = URLEncoder.encode("id", "UTF-8") + "="
				+ URLEncoder.encode(id, "UTF-8");
		data += " & "+URLEncoder.encode("category", "UTF-8") + "="
				+ URLEncoder.encode(category, "UTF-8");
		data += " & "+URLEncoder.encode("page", "UTF-8") + "="
				+ URLEncoder.encode(page, "UTF-8");
		
		return handler.getData(Utils.server + "/android/Activ/info/getSfaturi.php", data);

	}
	
	public JSONArray getInfoContent(String id) throws IOException{
		
		String data = URLEncoder.encode("id", "UTF-8") + "="
				+ URLEncoder.encode(id, "UTF-8");
		
		return handler.getData(Utils.server + "/android/Activ/info/getInfoContent.php", data);

	}
	
	/**
	 * Fields are appended in the order id, activity, type, page. Each value is encoded on its own,
	 * so characters such as '&' or '=' inside a value cannot split the body.
	 */
	public JSONArray getActivity(String id, String activity, String type, String page) throws IOException{
		
		String data = URLEncoder.encode("id", "UTF-8") + "="
				+ URLEncoder.encode(id, "UTF-8");
		// type is "me", "friends" or "all", as Activitati sends it.
		data += "&"+ URLEncoder.encode("activity", "UTF-8") + "="
				+ URLEncoder.encode(activity, "UTF-8");
		data += "&"+ URLEncoder.encode("type", "UTF-8") + "="
				+ URLEncoder.encode(type, "UTF-8");
		data += "&"+ URLEncoder.encode("page", "UTF-8") + "="
				+ URLEncoder.encode(page, "UTF-8");
		
		return handler.getData(Utils.server + "/android/Activ/getActivity.php", data);

	}
	
	/**
	 * The three parametrii getters differ only in script path; each sends just the user id.
	 */
	public JSONArray getParamGreutate(String id) throws IOException{
		
		String data = URLEncoder.encode("id", "UTF-8") + "="
				+ URLEncoder.encode(id, "UTF-8");
		
		return handler.getData(Utils.server + "/android/Activ/parametrii/getGreutate.php", data);

	}
	
	public JSONArray getParamDimensiuni(String id) throws IOException{
		
		String data = URLEncoder.encode("id", "UTF-8") + "="
				+ URLEncoder.encode(id, "UTF-8");
		
		return handler.getData(Utils.server + "/android/Activ/parametrii/getDimensiuni.php", data);

	}
	
	public JSONArray getParamAnalize(String id) throws IOException{
		
		String data = URLEncoder.encode("id", "UTF-8") + "="
				+ URLEncoder.encode(id, "UTF-8");
		
		return handler.getData(Utils.server + "/android/Activ/parametrii/getAnalize.php", data);

	}
	
	/**
	 * Sends the user id plus the list and param selectors to the sort script; both selectors go
	 * out as given after encoding.
	 */
	public JSONArray getSortedParams(String id, String list, String param) throws IOException{
		
		String data = URLEncoder.encode("id", "UTF-8") + "="
				+ URLEncoder.encode(id, "UTF-8");
		data += "&"+ URLEncoder.encode("list", "UTF-8") + "="
				+ URLEncoder.encode(list, "UTF-8");
		data += "&"+ URLEncoder.encode("param", "UTF-8") + "="
				+ URLEncoder.encode(param, "UTF-8");
		
		return handler.getData(Utils.server + "/android/Activ/parametrii/param_sort.php", data);

	}
	
	/**
	 * The category argument goes out under the key "type", not "category".
	 */
	public JSONArray getAllChallenges(String id, String category) throws IOException{
		
		String data = URLEncoder.encode("id", "UTF-8") + "="
				+ URLEncoder.encode(id, "UTF-8");
		data += " & "+URLEncoder.encode("type", "UTF-8") + "="
				+ URLEncoder.encode(category, "UTF-8");
		
		return handler.getData(Utils.server + "/android/Activ/challenge/getAllChallenges.php", data);

	}
	
	/**
	 * The only call here that identifies a challenge by "challengeId" instead of a user id.
	 */
	public JSONArray getChallenge(String challengeId) throws IOException{
		String data = URLEncoder.encode("challengeId", "UTF-8") + "="
				+ URLEncoder.encode(challengeId, "UTF-8");
		
		return handler.getData(Utils.server + "/android/Activ/challenge/getChallenge.php", data);

	}
	
	/**
	 * Takes the same challenge id as getChallenge but sends it under the shorter key "c_id",
	 * together with the user id.
	 */
	public JSONArray getUserChallengeDetails(String       id, String challengeId) throws IOException{
		String data = URLEncoder.encode("id", "UTF-8") + "="
				+ URLEncoder.encode(id, "UTF-8");
		data += " & "+URLEncoder.encode("c_id", "UTF-8") + "="
				+ URLEncoder.encode(challengeId, "UTF-8");
		
		return handler.getData(Utils.server + "/android/Activ/challenge/getUserChallengeDetails.php", data);

	}
	
	public JSONArray getFriends(String id) throws IOException{
		String data = URLEncoder.encode("id", "UTF-8") + "="
				+ URLEncoder.encode(id, "UTF-8");

		return handler.getData(Utils.server + "/android/Activ/challenge/getFriends.php", data);

	}
	
	public JSONArray getWeeklyActivity(String id) throws IOException{
		String data = URLEncoder.encode("id", "UTF-8") + "="
				+ URLEncoder.encode(id, "UTF-8");

		return handler.getData(Utils.server + "/android/Activ/evolutie/getWeeklyActivity.php", data);

	}
	
	/**
	 * week is sent as given; its format is up to the caller.
	 */
	public JSONArray getWeekActivities(String id, String week) throws IOException{
		String data = URLEncoder.encode("id", "UTF-8") + "="
				+ URLEncoder.encode(id, "UTF-8");
		data += " & "+URLEncoder.encode("week", "UTF-8") + "="
				+ URLEncoder.encode(week, "UTF-8");

		return handler.getData(Utils.server + "/android/Activ/evolutie/getWeekActivity.php", data);

	}
	
	/**
	 * type selects the kind of messages; it is encoded like any other value and is not validated.
	 */
	public JSONArray getReceivedMesages(String id, String type) throws IOException{
		String data = URLEncoder.encode("id", "UTF-8") + "="
				+ URLEncoder.encode(id, "UTF-8");
		data += " & "+URLEncoder.encode("type", "UTF-8") + "="
				+ URLEncoder.encode(type, "UTF-8");
		
		return handler.getData(Utils.server + "/android/Activ/mesaje/getReceivedMessage.php", data);

	}
	
	public JSONArray getUnreadMessageNumber(String id) throws IOException{
		String data = URLEncoder.encode("id", "UTF-8") + "="
				+ URLEncoder.encode(id, "UTF-8");
		
		return handler.getData(Utils.server + "/android/Activ/mesaje/getUnreadMessagesNo.php", data);

	}
	
	/**
	 * Same body shape as getFriendStatus (id then user_id, joined by "&") but without logging.
	 */
	public JSONArray getVisible(String id, String user_id) throws IOException{
		String data = URLEncoder.encode("id", "UTF-8") + "="
				+ URLEncoder.encode(id, "UTF-8");
		data += "&" + URLEncoder.encode("user_id", "UTF-8") + "="
				+ URLEncoder.encode(user_id, "UTF-8");
			
		return handler.getData(Utils.server + "/android/Activ/get_vizibilitate.php", data);

	}
	
	/**
	 * Parameterless, like getAllSports and getCategories.
	 */
	public JSONArray getGuide() throws IOException{
		String data = "";
			
		return handler.getData(Utils.server + "/android/Activ/ghid_utilizare.php", data);

	}

	public JSONArray getRandomSfat(String id) throws IOException{
		String data = URLEncoder.encode("id", "UTF-8") + "="
				+ URLEncoder.encode(id, "UTF-8");
			
		return handler.getData(Utils.server + "/android/Activ/get_random_sfat.php", data);

	}
}
