/*
 * Local stand-in of the app's API server (not the real service): the state and the work behind every
 * endpoint of com.lorbeno.mobile.core.api.ApiEndpoints, and the web pages the app opens on the same host.
 * The catalogue (config, locations, shops, merchants, coupons, cards, zones...) comes from the seed file;
 * users, saved coupons, member cards and punch cards live in memory. ApiServer does the HTTP side.
 */
package com.lorbeno.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

class Backend {

	/** A failure answered with error_code (the codes of the app's ErrorCode) and error_message. */
	static class ApiException extends RuntimeException {
		final int code;

		ApiException(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	static class User {
		int id, type, gender, point, allowMarketing = -1;
		String email = "", password, nickname = "", token, displayId, referralCode, fbUid, deviceToken, verifyToken, resetToken;
		boolean verified, suspended;
		final List<Holding> coupons = new ArrayList<>();
		final Map<Integer, String> memberIds = new LinkedHashMap<>();
		final TreeSet<Integer> bookmarks = new TreeSet<>();
		final List<UserPunch> punches = new ArrayList<>();
	}

	/** A coupon a user holds. Its id (the user coupon id) never meets a catalogue coupon id. */
	static class Holding {
		int id, couponId, status; // 1 pending, 2 available, 3 redeemed (4 expired is worked out from the date)
	}

	static class UserPunch {
		int id, cardId, current, status; // 0 collecting, 1 completed, 2 redeemed
		JsonObject code;
		String presenceDay;
	}

	static final int FIRST_USER_COUPON_ID = 10001;
	private static final String[][] ROUTES = {
			{"GET", "/locations", "locations"}, {"GET", "/location/{id}", "location"},
			{"GET", "/location/{id}/shops", "locationShops"}, {"GET", "/shop/{id}", "shop"},
			{"GET", "/location/{id}/facilities", "locationFacilities"}, {"GET", "/events", "events"},
			{"GET", "/event/recommended", "recommendedEvents"}, {"GET", "/event/{id}", "event"},
			{"GET", "/featured", "featured"}, {"GET", "/user/check_availability", "checkAvailability"},
			{"POST", "/user", "userCreate"}, {"PUT", "/user", "userUpdate"}, {"PATCH", "/user/account", "userAccount"},
			{"PATCH", "/user/facebook", "userFacebook"}, {"GET", "/system_config", "systemConfig"},
			{"GET", "/search", "search"}, {"GET", "/user/coupons", "userCoupons"},
			{"GET", "/merchant/{id}/coupons", "merchantCoupons"}, {"GET", "/coupon/{id}", "coupon"},
			{"GET", "/zone/box/{id}/actions", "zoneBoxActions"}, {"POST", "/coupon/{id}", "couponPost"},
			{"PATCH", "/coupon/{id}/redeem", "couponRedeem"}, {"PUT", "/user/profile", "userProfile"},
			{"GET", "/search/merchant/{id}", "searchMerchant"}, {"GET", "/merchants", "merchants"},
			{"GET", "/merchant/{id}", "merchant"}, {"POST", "/member_card/{id}", "memberCardPost"},
			{"GET", "/member_card/{id}", "memberCard"}, {"GET", "/user/member_cards", "userMemberCards"},
			{"PATCH", "/member_card/{id}/bookmark", "memberCardBookmark"}, {"PATCH", "/user/password", "userPassword"},
			{"POST", "/user/password/forget", "passwordForget"}, {"GET", "/user/check_verification", "checkVerification"},
			{"PUT", "/user/email", "userEmail"}, {"PUT", "/user/verify/resend", "userVerifyResend"},
			{"PUT", "/user/allow_marketing_message", "allowMarketingMessage"},
			{"GET", "/merchant/{id}/punch_cards", "merchantPunchCards"}, {"POST", "/punch_card/qr_punch", "qrPunch"},
			{"GET", "/punch_card/{id}/redeemed_code", "redeemedCode"},
			{"GET", "/punch_card/{id}/redeemed_coupon", "redeemedCoupon"},
			{"GET", "/merchant/{id}/image_url", "merchantImageUrl"}, {"POST", "/supporter/redeem_reward", "redeemReward"},
			{"POST", "/user/supporter_info", "supporterInfo"}, {"GET", "/online_shops", "onlineShops"}};

	private final JsonObject seed;
	private final String base;
	private final Map<Integer, JsonObject> locations, shops, facilities, events, merchants, coupons, cards, punchCards, zones, rewards, onlineShops;
	private final List<User> users = new ArrayList<>();
	private final Map<String, User> tempUsers = new HashMap<>();
	private final Map<String, String> fbTokens = new HashMap<>();
	private final Map<Integer, Integer> issued = new HashMap<>();
	private final Map<String, String> outbox = new HashMap<>();
	private final List<Map<String, String>> answers = new ArrayList<>();
	private final SecureRandom random = new SecureRandom();
	private int nextUserId = 1, nextHoldingId = FIRST_USER_COUPON_ID, nextPunchId = 1;

	Backend(String seedJson, String base) {
		this.base = base;
		seed = JsonParser.parseString(seedJson).getAsJsonObject();
		locations = index("locations");
		shops = index("shops");
		facilities = index("facilities");
		events = index("events");
		merchants = index("merchants");
		coupons = index("coupons");
		cards = index("member_cards");
		punchCards = index("punch_cards");
		zones = index("zones");
		rewards = index("rewards");
		onlineShops = index("online_shops");
		for (JsonElement e : seed.getAsJsonArray("users")) {
			seedUser(e.getAsJsonObject());
		}
	}

	private Map<Integer, JsonObject> index(String key) {
		Map<Integer, JsonObject> map = new LinkedHashMap<>();
		for (JsonElement e : seed.getAsJsonArray(key)) {
			map.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
		}
		return map;
	}

	private void seedUser(JsonObject o) {
		User u = newUser(i(o, "user_type"));
		u.email = s(o, "email");
		u.password = o.has("password") ? s(o, "password") : null;
		u.nickname = s(o, "nickname");
		u.gender = i(o, "gender");
		u.point = i(o, "point");
		u.verified = o.has("email_verified") && o.get("email_verified").getAsBoolean();
		u.suspended = o.has("suspended") && o.get("suspended").getAsBoolean();
		u.allowMarketing = o.has("allow_marketing_message") ? i(o, "allow_marketing_message") : -1;
		u.fbUid = o.has("facebook_uid") ? s(o, "facebook_uid") : null;
		u.token = o.has("authentication_token") ? s(o, "authentication_token") : u.token;
		for (JsonElement e : array(o, "member_card_ids")) {
			join(u, cards.get(e.getAsInt()));
		}
		for (JsonElement e : array(o, "coupons")) {
			JsonObject c = e.getAsJsonObject();
			give(u, coupons.get(i(c, "coupon_id")), i(c, "status"));
		}
	}

	synchronized String lastMailLink(String email) {
		return outbox.get(email.toLowerCase());
	}

	synchronized String deviceToken(String email) {
		User u = byEmail(email);
		return u == null ? null : u.deviceToken;
	}

	// ---------------------------------------------------------------- JSON API

	/** Answers an API call, or returns null when no endpoint has this method and path. */
	synchronized JsonObject call(String method, String path, Map<String, String> p, String email, String token) {
		String route = null;
		for (String[] r : ROUTES) {
			boolean methodOk = r[0].equals(method) || (r[0].equals("PATCH") && method.equals("POST"));
			if (methodOk && matches(r[1], path, p)) {
				route = r[2];
				break;
			}
		}
		if (route == null) {
			return null;
		}
		Req r = new Req(p, email, token);
		JsonObject out;
		try {
			if (r.hasHeaders() && !route.equals("userCreate") && !route.equals("systemConfig")) {
				r.user(); // the session headers are checked on every call but the public start-up ones
			}
			out = dispatch(route, r);
			out.addProperty("error_code", 0);
		} catch (ApiException e) {
			out = new JsonObject();
			out.addProperty("error_code", e.code);
			out.addProperty("error_message", e.getMessage());
		}
		return out;
	}

	private static boolean matches(String pattern, String path, Map<String, String> p) {
		String[] want = pattern.split("/"), got = path.split("/");
		if (want.length != got.length) {
			return false;
		}
		String id = null;
		for (int k = 0; k < want.length; k++) {
			if (want[k].equals("{id}") && !got[k].isEmpty()) {
				id = got[k];
			} else if (!want[k].equals(got[k])) {
				return false;
			}
		}
		if (id != null) {
			p.put("id", id);
		}
		return true;
	}

	/** One request: its parameters and the user it speaks for. */
	private class Req {
		final Map<String, String> p;
		final String email, token, device;
		User user;

		Req(Map<String, String> p, String email, String token) {
			this.p = p;
			this.email = email;
			this.token = token;
			device = p.containsKey("device_id") ? p.get("device_id") : "";
		}

		boolean hasHeaders() {
			return email != null && token != null;
		}

		/** The signed-in user (session headers), else the temp user of this device (made on first use). */
		User user() {
			if (user == null) {
				if (hasHeaders()) {
					User u = byEmail(email);
					if (u == null || !u.token.equals(token)) {
						throw new ApiException(101, "Your session is no longer valid. Please log in again.");
					}
					user = u;
				} else {
					user = tempUser(device);
				}
			}
			if (user.suspended) {
				throw new ApiException(403, "This account is suspended. Please contact us to reactivate it.");
			}
			return user;
		}

		/** Like user(), but makes no temp user for a device that has none yet. */
		User peek() {
			return hasHeaders() || tempUsers.containsKey(device) ? user() : null;
		}

		int id() {
			return number(p.get("id"), "id");
		}
	}

	private JsonObject dispatch(String route, Req r) {
		JsonObject out = new JsonObject();
		Map<String, String> p = r.p;
		switch (route) {
			case "locations":
				out.add("locations", map(locations.values(), this::locationSummary));
				return out;
			case "location":
				out.add("location", locationDetail(find(locations, r.id(), "Location")));
				return out;
			case "locationShops":
				find(locations, r.id(), "Location");
				out.add("shops", map(where(shops, "location_id", r.id()), this::shopJson));
				return out;
			case "shop":
				out.add("shop", shopJson(find(shops, r.id(), "Shop")));
				return out;
			case "locationFacilities":
				find(locations, r.id(), "Location");
				out.add("facilities", facilities(r.id()));
				return out;
			case "events":
				out.add("events", map(events.values(), this::eventSummary));
				return out;
			case "event":
				out.add("event", eventDetail(find(events, r.id(), "Event")));
				return out;
			case "recommendedEvents":
				out.add("event_groups", eventGroups(seed.getAsJsonArray("recommended_events")));
				return out;
			case "featured":
				out.add("featured_list", seed.get("featured"));
				return out;
			case "systemConfig":
				out.add("system_config", seed.get("system_config"));
				out.add("keywords", seed.get("keywords"));
				return out;
			case "search":
				out.add("search_results", search(p.containsKey("keyword") ? p.get("keyword") : ""));
				return out;
			case "searchMerchant": {
				JsonArray list = new JsonArray();
				for (JsonObject s : where(shops, "merchant_id", find(merchants, r.id(), "Merchant").get("id").getAsInt())) {
					JsonObject o = pick(s, "id", "shop_number");
					o.add("location", pick(locations.get(i(s, "location_id")), "id", "name"));
					list.add(o);
				}
				out.add("shops", list);
				return out;
			}
			case "merchants": {
				User u = r.peek();
				JsonArray list = new JsonArray();
				for (JsonObject m : merchants.values()) {
					list.add(merchantJson(u, m));
				}
				out.add("merchants", list);
				out.add("merchant_categories", seed.get("merchant_categories"));
				return out;
			}
			case "merchant":
				out.add("merchant", merchantJson(r.peek(), find(merchants, r.id(), "Merchant")));
				return out;
			case "merchantImageUrl":
				out.add("image_url", find(merchants, r.id(), "Merchant").get("image_url"));
				return out;
			case "onlineShops":
				out.add("online_shops", seed.get("online_shops"));
				return out;
			case "zoneBoxActions":
				out.add("zone", zone(r.user(), find(zones, r.id(), "Zone")));
				return out;
			default:
				return userCall(route, r, out);
		}
	}

	/** The calls about the user: session, account, coupons, cards and rewards. */
	private JsonObject userCall(String route, Req r, JsonObject out) {
		Map<String, String> p = r.p;
		switch (route) {
			case "checkAvailability":
				out.addProperty("available", byEmail(required(p, "email", 206)) == null);
				return out;
			case "userCreate":
				return userResponse(out, tempUser(r.device), false);
			case "userUpdate":
				return login(r, out);
			case "userAccount":
				return register(r, out, false);
			case "userFacebook":
				return register(r, out, true);
			case "userProfile": {
				User u = r.user();
				if (p.containsKey("nickname")) {
					u.nickname = p.get("nickname").trim();
				}
				if (p.containsKey("gender")) {
					u.gender = number(p.get("gender"), "gender");
				}
				if (p.containsKey("device_token")) {
					u.deviceToken = p.get("device_token");
				}
				return userResponse(out, u, false);
			}
			case "userEmail": {
				User u = r.user();
				String email = required(p, "email", 206).trim();
				User owner = byEmail(email);
				if (!email.contains("@")) {
					throw new ApiException(206, "Please enter a valid e-mail address.");
				} else if (owner != null && owner != u) {
					throw new ApiException(202, "This e-mail address is already registered.");
				}
				u.email = email;
				u.verified = false;
				if (u.type == 1) {
					u.type = 2;
					tempUsers.values().remove(u);
				}
				sendVerification(u);
				return userResponse(out, u, false);
			}
			case "userVerifyResend": {
				User u = r.user();
				if (u.email.isEmpty()) {
					throw new ApiException(201, "This account has no e-mail address.");
				}
				if (!u.verified) {
					sendVerification(u);
				}
				return out;
			}
			case "checkVerification": {
				User u = r.user();
				out.addProperty("email_verified", u.verified || u.type == 3);
				out.addProperty("qr_code", u.type == 1 ? "" : "QR" + u.displayId);
				return out;
			}
			case "allowMarketingMessage": {
				int v = number(p.get("allow_marketing_message"), "allow_marketing_message");
				if (v < -1 || v > 1) {
					throw new ApiException(206, "allow_marketing_message must be -1, 0 or 1.");
				}
				r.user().allowMarketing = v;
				return out;
			}
			case "userPassword": {
				User u = r.user();
				String password = p.get("password");
				if (u.email.isEmpty()) {
					throw new ApiException(201, "This account has no e-mail address.");
				} else if (u.password != null && !u.password.equals(p.get("old_password"))) {
					throw new ApiException(205, "The current password is wrong.");
				} else if (password == null || password.length() < 8) {
					throw new ApiException(206, "The new password must have at least 8 characters.");
				}
				u.password = password;
				return out;
			}
			case "passwordForget": {
				User u = byEmail(required(p, "email", 201));
				if (u == null) {
					throw new ApiException(201, "No account has this e-mail address.");
				}
				u.resetToken = newToken();
				mail(u.email, "Reset your password", base + "/password/reset/" + u.resetToken);
				return out;
			}
			case "supporterInfo":
				out.add("user", userJson(r.user()));
				return out;
			case "redeemReward":
				return redeemReward(r.user(), p.get("reward_id"), out);
			default:
				return couponCall(route, r, out);
		}
	}

	private JsonObject couponCall(String route, Req r, JsonObject out) {
		User u = r.user();
		switch (route) {
			case "userCoupons": {
				JsonArray list = new JsonArray();
				for (int k = u.coupons.size() - 1; k >= 0; k--) {
					list.add(holdingJson(u.coupons.get(k)));
				}
				out.add("coupons", list);
				return out;
			}
			case "merchantCoupons": {
				JsonArray list = new JsonArray();
				for (JsonObject c : where(coupons, "merchant_id", find(merchants, r.id(), "Merchant").get("id").getAsInt())) {
					if (i(c, "distribution_type") != 3 && !LocalDate.now().isAfter(date(c, "ends_at"))) {
						list.add(couponView(u, c));
					}
				}
				out.add("coupons", list);
				return out;
			}
			case "coupon": {
				int id = r.id();
				out.add("coupon", id >= FIRST_USER_COUPON_ID ? holdingJson(own(u, id)) : couponView(u, find(coupons, id, "Coupon", 301)));
				return out;
			}
			case "couponPost":
				out.add("coupon", holdingJson(saveCoupon(u, r.id(), r.p.get("pending"))));
				return out;
			case "couponRedeem":
				redeemCoupon(u, r.id(), r.p.get("code"));
				return out;
			case "memberCard":
			case "memberCardPost": {
				// GET names the card's merchant (as id and merchant_id)
				JsonObject card = route.equals("memberCard") ? merchantCard(r.id()) : card(r.id());
				if (route.equals("memberCardPost")) {
					if (u.memberIds.containsKey(i(card, "id"))) {
						throw new ApiException(401, "You already have this member card.");
					}
					join(u, card);
				}
				out.add("member_card", cardJson(u, card));
				JsonArray welcome = new JsonArray();
				for (JsonElement e : array(card, "welcome_coupon_ids")) {
					welcome.add(couponView(u, coupons.get(e.getAsInt())));
				}
				out.add("welcome_coupons", welcome);
				if (card.has("featured_coupon_id")) {
					out.add("featured_coupon", couponView(u, coupons.get(i(card, "featured_coupon_id"))));
				}
				return out;
			}
			case "userMemberCards": {
				JsonArray list = new JsonArray();
				for (JsonObject card : cards.values()) {
					int id = i(card, "id");
					if (u.memberIds.containsKey(id) || u.bookmarks.contains(id)) {
						list.add(cardJson(u, card));
					}
				}
				out.add("member_cards", list);
				return out;
			}
			case "memberCardBookmark": {
				int id = i(card(r.id()), "id");
				if (!u.bookmarks.remove(id)) {
					u.bookmarks.add(id);
				}
				return out;
			}
			case "merchantPunchCards": {
				int merchant = find(merchants, r.id(), "Merchant").get("id").getAsInt();
				JsonArray list = new JsonArray();
				for (JsonObject t : where(punchCards, "merchant_id", merchant)) {
					if (active(u, i(t, "id"), 0) == null && active(u, i(t, "id"), 1) == null) {
						newPunchCard(u, t);
					}
					for (UserPunch up : u.punches) {
						if (up.cardId == i(t, "id")) {
							list.add(punchJson(up));
						}
					}
				}
				out.add("punch_cards", list);
				return out;
			}
			case "qrPunch": {
				String code = required(r.p, "qr_code", 305);
				for (JsonObject t : punchCards.values()) {
					for (JsonElement e : array(t, "qr_codes")) {
						if (e.getAsString().equals(code)) {
							UserPunch up = punch(u, t);
							out.addProperty("merchant_id", i(t, "merchant_id"));
							out.addProperty("user_punch_card_id", up.id);
							return out;
						}
					}
				}
				throw new ApiException(305, "This QR code is not a punch card code.");
			}
			case "redeemedCode":
			case "redeemedCoupon":
				return redeemPunchCard(u, r.id(), route.equals("redeemedCode"), out);
			default:
				throw new IllegalStateException(route);
		}
	}

	// ---------------------------------------------------------------- users

	private User newUser(int type) {
		User u = new User();
		u.id = nextUserId++;
		u.type = type;
		u.token = newToken();
		u.displayId = String.valueOf(20000000 + u.id * 7919);
		u.referralCode = Integer.toString(36 * 36 * 36 * 36 + random.nextInt(30 * 36 * 36 * 36 * 36), 36).toUpperCase();
		users.add(u);
		return u;
	}

	private String newToken() {
		return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
	}

	private User tempUser(String device) {
		User u = tempUsers.get(device);
		if (u == null) {
			u = newUser(1);
			tempUsers.put(device, u);
		}
		return u;
	}

	private User byEmail(String email) {
		for (User u : users) {
			if (email != null && !u.email.isEmpty() && u.email.equalsIgnoreCase(email.trim())) {
				return u;
			}
		}
		return null;
	}

	private User byFacebook(String uid) {
		for (User u : users) {
			if (uid.equals(u.fbUid)) {
				return u;
			}
		}
		return null;
	}

	private JsonObject userJson(User u) {
		JsonObject o = new JsonObject();
		o.addProperty("id", u.id);
		o.addProperty("user_type", u.type);
		o.addProperty("display_id", u.displayId);
		o.addProperty("nickname", u.nickname);
		o.addProperty("email", u.email);
		o.addProperty("qr_code", u.type == 1 ? "" : "QR" + u.displayId);
		o.addProperty("profile_picture", u.fbUid == null ? "" : base + "/img/3b5998.png");
		o.addProperty("gender", u.gender);
		o.addProperty("email_verified", u.verified || u.type == 3);
		o.addProperty("authentication_token", u.token);
		o.addProperty("point", u.point);
		o.addProperty("referral_code", u.referralCode);
		o.addProperty("allow_marketing_message", u.allowMarketing);
		return o;
	}

	private JsonObject userResponse(JsonObject out, User u, boolean showDropCoupon) {
		out.add("user", userJson(u));
		out.addProperty("show_drop_coupon", showDropCoupon);
		return out;
	}

	/** PUT /user: log in with e-mail and password or Facebook, or bind Facebook to the signed-in user. */
	private JsonObject login(Req r, JsonObject out) {
		Map<String, String> p = r.p;
		User u;
		if ("facebook".equals(p.get("provider"))) {
			String uid = required(p, "uid", 204);
			checkFacebook(uid, p.get("access_token"));
			u = byFacebook(uid);
			if (r.hasHeaders()) {
				User me = r.user();
				if (u != null && u != me) {
					throw new ApiException(203, "This Facebook account belongs to another member.");
				}
				me.fbUid = uid;
				return userResponse(out, me, false);
			}
			if (u == null) {
				throw new ApiException(201, "No member has this Facebook account yet.");
			}
		} else {
			u = byEmail(required(p, "email", 201));
			if (u == null) {
				throw new ApiException(201, "No account has this e-mail address.");
			} else if (u.password == null || !u.password.equals(p.get("password"))) {
				throw new ApiException(205, "The password is wrong.");
			}
		}
		if (u.suspended) {
			throw new ApiException(403, "This account is suspended. Please contact us to reactivate it.");
		}
		// Coupons the device's temp user held are dropped when it logs in to an existing account.
		User temp = r.hasHeaders() ? null : tempUsers.get(r.device);
		boolean dropped = temp != null && temp != u && !temp.coupons.isEmpty();
		if (dropped) {
			temp.coupons.clear();
		}
		return userResponse(out, u, dropped);
	}

	/** PATCH /user/account and /user/facebook: the device's temp user becomes a member and keeps its coupons. */
	private JsonObject register(Req r, JsonObject out, boolean facebook) {
		Map<String, String> p = r.p;
		User u = r.user();
		if (u.type != 1) {
			throw new ApiException(208, "You are already registered.");
		}
		String email;
		if (facebook) {
			String uid = required(p, "uid", 204);
			checkFacebook(uid, p.get("access_token"));
			if (byFacebook(uid) != null) {
				throw new ApiException(203, "This Facebook account is already registered.");
			}
			email = p.containsKey("fb_email") && !p.get("fb_email").trim().isEmpty() ? p.get("fb_email").trim() : uid + "@facebook.example";
		} else {
			email = required(p, "email", 208).trim();
			if (!email.contains("@") || p.get("password") == null || p.get("password").length() < 8) {
				throw new ApiException(208, "An e-mail address and a password of at least 8 characters are needed.");
			}
		}
		if (byEmail(email) != null) {
			throw new ApiException(202, "This e-mail address is already registered.");
		}
		User referrer = null;
		String code = p.get("referral_code_from");
		if (code != null && !code.trim().isEmpty()) {
			for (User o : users) {
				if (o != u && o.referralCode.equalsIgnoreCase(code.trim())) {
					referrer = o;
				}
			}
			if (referrer == null) {
				throw new ApiException(208, "The referral code " + code + " is unknown.");
			}
		}
		int marketing = p.containsKey("allow_marketing_message") ? number(p.get("allow_marketing_message"), "allow_marketing_message") : -1;
		if (referrer != null) {
			int points = seed.getAsJsonObject("supporter").get("referral_points").getAsInt();
			referrer.point += points;
			u.point += points;
		}
		tempUsers.values().remove(u);
		u.type = facebook ? 3 : 2;
		u.email = email;
		u.nickname = p.containsKey("nickname") ? p.get("nickname").trim() : "";
		u.gender = p.containsKey("gender") ? number(p.get("gender"), "gender") : 0;
		u.allowMarketing = marketing;
		if (facebook) {
			u.fbUid = p.get("uid");
			u.verified = true;
		} else {
			u.password = p.get("password");
			sendVerification(u);
		}
		return userResponse(out, u, false);
	}

	/**
	 * The Facebook stand-in (stubs/src/com/facebook) makes tokens "stand-in-" + a name-based UUID of the
	 * signed-in identity, so one identity always brings the same token: a uid must keep the token it came with.
	 */
	private void checkFacebook(String uid, String token) {
		if (token == null || !token.matches("stand-in-[0-9a-f]{8}-[0-9a-f]{4}-3[0-9a-f]{3}-[0-9a-f]{4}-[0-9a-f]{12}")) {
			throw new ApiException(204, "The Facebook login could not be verified.");
		}
		String known = fbTokens.putIfAbsent(uid, token);
		if (known != null && !known.equals(token)) {
			throw new ApiException(204, "The Facebook login could not be verified.");
		}
	}

	private void sendVerification(User u) {
		u.verifyToken = newToken();
		mail(u.email, "Please verify your e-mail address", base + "/verify/" + u.verifyToken);
	}

	/** No mail leaves the machine: the message is printed and the last link per address is kept. */
	private void mail(String to, String subject, String link) {
		outbox.put(to.toLowerCase(), link);
		System.out.println("[stub server] mail to " + to + ": " + subject + ": " + link);
	}

	private JsonObject redeemReward(User u, String rewardId, JsonObject out) {
		JsonObject reward = rewardId == null || !rewardId.matches("\\d+") ? null : rewards.get(Integer.parseInt(rewardId));
		if (reward == null) {
			throw new ApiException(351, "This reward does not exist.");
		} else if (u.point < i(reward, "points")) {
			throw new ApiException(351, "You need " + i(reward, "points") + " points for this reward; you have " + u.point + ".");
		} else if (i(reward, "stock") <= 0) {
			throw new ApiException(306, "This reward is all gone.");
		}
		u.point -= i(reward, "points");
		reward.addProperty("stock", i(reward, "stock") - 1);
		out.add("reward", pick(reward, "title", "image_url"));
		out.add("usercoupon", reward.has("coupon_id") ? holdingJson(give(u, coupons.get(i(reward, "coupon_id")), 2)) : JsonNull.INSTANCE);
		return out;
	}

	// ---------------------------------------------------------------- coupons

	private Holding give(User u, JsonObject coupon, int status) {
		Holding h = new Holding();
		h.id = nextHoldingId++;
		h.couponId = i(coupon, "id");
		h.status = status;
		u.coupons.add(h);
		issued.merge(h.couponId, 1, Integer::sum);
		return h;
	}

	private Holding own(User u, int holdingId) {
		for (Holding h : u.coupons) {
			if (h.id == holdingId) {
				return h;
			}
		}
		throw new ApiException(301, "You have no coupon " + holdingId + ".");
	}

	/** The user's pending or usable copy of a catalogue coupon, or null. */
	private Holding held(User u, int couponId) {
		for (Holding h : u.coupons) {
			if (h.couponId == couponId && h.status != 3) {
				return h;
			}
		}
		return null;
	}

	/** POST /coupon/{id}: save (pending "1", or "2" until the merchant's member card) or open a coupon. */
	private Holding saveCoupon(User u, int id, String pending) {
		Holding h = id >= FIRST_USER_COUPON_ID ? own(u, id) : held(u, find(coupons, id, "Coupon", 301).get("id").getAsInt());
		if (h == null) {
			JsonObject c = coupons.get(id);
			LocalDate today = LocalDate.now();
			int had = 0;
			for (Holding x : u.coupons) {
				had += x.couponId == id ? 1 : 0;
			}
			if (today.isBefore(date(c, "starts_at")) || today.isAfter(date(c, "ends_at"))) {
				throw new ApiException(303, "This coupon is not available now.");
			} else if (had >= Math.max(1, i(c, "user_limit"))) {
				throw new ApiException(304, "You have reached the limit of this coupon.");
			} else if (issued.getOrDefault(id, 0) >= i(c, "quota")) {
				throw new ApiException(306, "This coupon is all gone.");
			} else if (u.type == 1 && u.coupons.size() >= seed.getAsJsonObject("system_config").get("temporary_user_coupon_quota").getAsInt()) {
				throw new ApiException(308, "Please register to keep more coupons.");
			}
			boolean waitForCard = "2".equals(pending) && !u.memberIds.containsKey(i(c, "merchant_id"));
			h = give(u, c, pending == null || (pending.equals("2") && !waitForCard) ? 2 : 1);
		} else if (pending == null && h.status == 1) {
			h.status = 2;
		}
		return h;
	}

	private void redeemCoupon(User u, int id, String code) {
		Holding h = id >= FIRST_USER_COUPON_ID ? own(u, id) : null;
		if (h == null) {
			for (Holding x : u.coupons) {
				h = x.couponId == id && (h == null || h.status == 3) ? x : h;
			}
		}
		if (h == null) {
			throw new ApiException(301, "You have not saved this coupon.");
		}
		JsonObject c = coupons.get(h.couponId);
		if (h.status == 3) {
			throw new ApiException(302, "This coupon has been redeemed already.");
		} else if (h.status != 2 || LocalDate.now().isAfter(date(c, "ends_at"))) {
			throw new ApiException(303, "This coupon cannot be used now.");
		} else if (!s(c, "redeem_code").equals(code)) {
			throw new ApiException(305, "The redeem code is wrong.");
		}
		h.status = 3;
	}

	private JsonObject catalogueCoupon(JsonObject c) {
		JsonObject o = pick(c, "id", "merchant_id", "title", "subtitle", "image_url", "tnc", "description", "starts_at", "ends_at",
				"redeem_type", "distribution_type", "has_member_card", "present_title", "present_image_url");
		for (JsonObject card : where(cards, "merchant_id", i(c, "merchant_id"))) {
			o.add("member_card_image_url", card.get("image_url"));
			o.add("member_card_title", card.get("name"));
		}
		LocalDate today = LocalDate.now();
		boolean inDate = !today.isBefore(date(c, "starts_at")) && !today.isAfter(date(c, "ends_at"));
		o.addProperty("availability", inDate && issued.getOrDefault(i(c, "id"), 0) < i(c, "quota"));
		o.addProperty("status", 0);
		o.addProperty("redeemable", false);
		o.addProperty("saved", false);
		o.addProperty("coupon_source_type", 0);
		o.addProperty("user_coupon_id", 0);
		o.addProperty("scan_code", "");
		return o;
	}

	private JsonObject holdingJson(Holding h) {
		JsonObject c = coupons.get(h.couponId);
		JsonObject o = catalogueCoupon(c);
		int status = h.status != 3 && LocalDate.now().isAfter(date(c, "ends_at")) ? 4 : h.status;
		o.addProperty("id", h.id);
		o.addProperty("user_coupon_id", h.id);
		o.addProperty("status", status);
		o.addProperty("redeemable", status == 2);
		o.addProperty("saved", true);
		o.addProperty("scan_code", i(c, "redeem_type") >= 3 ? String.format("C%06d%04d", h.id, h.couponId) : "");
		return o;
	}

	/** A catalogue coupon as this user sees it: their copy when they hold one. */
	private JsonObject couponView(User u, JsonObject c) {
		Holding h = u == null ? null : held(u, i(c, "id"));
		return h != null ? holdingJson(h) : catalogueCoupon(c);
	}

	// ---------------------------------------------------------------- member and punch cards

	/** A member card by its own id, else by its merchant's. */
	private JsonObject card(int id) {
		return cards.containsKey(id) ? cards.get(id) : merchantCard(id);
	}

	/** The member card of the merchant that the app names. */
	private JsonObject merchantCard(int merchantId) {
		List<JsonObject> ofMerchant = where(cards, "merchant_id", merchantId);
		if (ofMerchant.isEmpty()) {
			throw new ApiException(404, "Merchant " + merchantId + " has no member card.");
		}
		return ofMerchant.get(0);
	}

	private void join(User u, JsonObject card) {
		int id = i(card, "id");
		u.memberIds.put(id, String.format("M%02d%s", id, u.displayId));
		for (JsonElement e : array(card, "welcome_coupon_ids")) {
			if (held(u, e.getAsInt()) == null) {
				give(u, coupons.get(e.getAsInt()), 2);
			}
		}
		for (Holding h : u.coupons) { // coupons that waited for this card
			if (h.status == 1 && i(coupons.get(h.couponId), "merchant_id") == i(card, "merchant_id")) {
				h.status = 2;
			}
		}
	}

	private JsonObject cardJson(User u, JsonObject card) {
		JsonObject o = pick(card, "id", "name", "image_url", "logo_url", "merchant_id", "register_type", "terms");
		String memberId = u == null ? null : u.memberIds.get(i(card, "id"));
		o.addProperty("bookmarked", u != null && u.bookmarks.contains(i(card, "id")));
		o.addProperty("member_id", memberId == null ? "" : memberId);
		o.addProperty("barcode", memberId == null ? "" : "LB" + memberId);
		return o;
	}

	private UserPunch active(User u, int cardId, int status) {
		for (UserPunch up : u.punches) {
			if (up.cardId == cardId && up.status == status) {
				return up;
			}
		}
		return null;
	}

	private UserPunch newPunchCard(User u, JsonObject t) {
		UserPunch up = new UserPunch();
		up.id = nextPunchId++;
		up.cardId = i(t, "id");
		u.punches.add(up);
		return up;
	}

	private UserPunch punch(User u, JsonObject t) {
		UserPunch up = active(u, i(t, "id"), 0);
		if (up == null) {
			if (active(u, i(t, "id"), 1) != null) {
				throw new ApiException(303, "This punch card is full: redeem its reward first.");
			}
			up = newPunchCard(u, t);
		}
		if (++up.current >= i(t, "max_punch_per_card")) {
			up.status = 1;
		}
		return up;
	}

	private JsonObject punchJson(UserPunch up) {
		JsonObject t = punchCards.get(up.cardId);
		JsonObject o = pick(t, "name", "subtitle", "punch_card_type", "image_url", "punch_image_url", "finish_punch_image_url",
				"description", "tnc", "max_punch_per_card", "reward_type");
		o.addProperty("id", up.id);
		o.addProperty("punch_card_id", up.cardId);
		o.addProperty("current_punch", up.current);
		o.addProperty("card_status", up.status);
		o.add("redeemed_code", up.code == null ? JsonNull.INSTANCE : up.code);
		return o;
	}

	/** GET /punch_card/{id}/redeemed_code or _coupon: the reward of a completed card. */
	private JsonObject redeemPunchCard(User u, int id, boolean wantCode, JsonObject out) {
		UserPunch up = null;
		for (UserPunch x : u.punches) {
			up = x.id == id ? x : up;
		}
		if (up == null) {
			throw new ApiException(404, "You have no punch card " + id + ".");
		}
		JsonObject t = punchCards.get(up.cardId);
		if ((i(t, "reward_type") == 0) != wantCode) {
			throw new ApiException(351, "This card's reward is " + (wantCode ? "a coupon" : "a code") + ".");
		} else if (up.status == 0) {
			throw new ApiException(303, "Collect all " + i(t, "max_punch_per_card") + " punches first.");
		} else if (up.status == 2 && !wantCode) {
			throw new ApiException(302, "This reward has been redeemed already.");
		}
		if (wantCode) {
			if (up.code == null) {
				JsonArray stock = array(t, "stock_codes");
				boolean unique = stock.size() > 0;
				if (!unique && !t.has("shared_code")) {
					throw new ApiException(306, "The rewards of this card are all gone.");
				}
				up.code = new JsonObject();
				up.code.addProperty("id", up.id);
				up.code.addProperty("stock_code", unique ? stock.remove(0).getAsString() : s(t, "shared_code"));
				up.code.addProperty("is_unique", unique);
				up.code.addProperty("code_type", i(t, "code_type"));
				up.code.addProperty("punch_card_id", up.cardId);
			}
			out.add("code", up.code);
		} else {
			Holding h = give(u, coupons.get(i(t, "reward_coupon_id")), 2);
			JsonObject o = pick(holdingJson(h), "id", "title", "subtitle", "image_url", "starts_at", "ends_at");
			o.addProperty("status", String.valueOf(h.status));
			out.add("coupon", o);
		}
		up.status = 2;
		return out;
	}

	// ---------------------------------------------------------------- places, events, merchants, zones

	private JsonObject locationSummary(JsonObject loc) {
		JsonObject o = pick(loc, "id", "territory", "name", "logo_url", "district", "mtr_exits", "address", "coordinate", "image_url");
		o.add("facility_types", distinct(where(facilities, "location_id", i(loc, "id")), "facility_type_id"));
		return o;
	}

	private JsonObject locationDetail(JsonObject loc) {
		JsonObject o = loc.deepCopy();
		o.add("events", map(where(events, "location_id", i(loc, "id")), this::locationEvent));
		o.add("shop_categories", distinct(where(shops, "location_id", i(loc, "id")), "shop_category_id"));
		o.add("facility_types", distinct(where(facilities, "location_id", i(loc, "id")), "facility_type_id"));
		return o;
	}

	/** The location's facilities, one entry per type: a group (array) where a type has several. */
	private JsonArray facilities(int location) {
		Map<Integer, JsonArray> byType = new LinkedHashMap<>();
		for (JsonObject f : where(facilities, "location_id", location)) {
			byType.computeIfAbsent(i(f, "facility_type_id"), k -> new JsonArray())
					.add(pick(f, "id", "facility_type_id", "name", "shop_number", "shop_id"));
		}
		JsonArray out = new JsonArray();
		for (JsonArray group : byType.values()) {
			out.add(group.size() == 1 ? group.get(0) : group);
		}
		return out;
	}

	private JsonObject shopJson(JsonObject s) {
		JsonObject o = pick(s, "id", "name", "shop_number", "shop_category_id", "telephone", "business_hours", "image_url", "is_head_branch");
		o.add("imageUrl", s.get("image_url"));
		o.add("location", locations.containsKey(i(s, "location_id")) ? locationSummary(locations.get(i(s, "location_id"))) : JsonNull.INSTANCE);
		return o;
	}

	private JsonObject locationEvent(JsonObject e) {
		return pick(e, "id", "name", "subtitle", "image_url", "action_type", "url");
	}

	private JsonObject eventSummary(JsonObject e) {
		JsonObject o = locationEvent(e);
		o.add("starts_at", e.get("starts_at"));
		o.add("ends_at", e.get("ends_at"));
		return o;
	}

	private JsonObject eventDetail(JsonObject e) {
		JsonObject o = pick(e, "id", "name", "image_url", "subtitle", "starts_at", "ends_at", "description", "website", "telephone",
				"apps_ios", "apps_aos");
		if (e.has("child_event_group")) {
			JsonObject child = new JsonObject();
			child.add("name", e.getAsJsonObject("child_event_group").get("name"));
			child.add("event_groups", eventGroups(e.getAsJsonObject("child_event_group").getAsJsonArray("groups")));
			o.add("child_event_group", child);
		}
		if (e.has("location_id")) {
			o.add("location", locationSummary(locations.get(i(e, "location_id"))));
		}
		return o;
	}

	private JsonArray eventGroups(JsonArray groups) {
		JsonArray out = new JsonArray();
		for (JsonElement g : groups) {
			JsonObject group = new JsonObject();
			group.add("name", g.getAsJsonObject().get("name"));
			JsonArray list = new JsonArray();
			for (JsonElement id : array(g.getAsJsonObject(), "event_ids")) {
				list.add(pick(events.get(id.getAsInt()), "id", "name", "subtitle"));
			}
			group.add("events", list);
			out.add(group);
		}
		return out;
	}

	private JsonObject merchantJson(User u, JsonObject m) {
		int id = i(m, "id");
		JsonObject o = pick(m, "id", "name", "image_url", "icon_url", "description", "has_point_card", "eshop_url", "portal_url",
				"website", "telephone", "offer", "functions", "banners", "merchant_categories");
		List<JsonObject> ownShops = where(shops, "merchant_id", id);
		ownShops.sort((a, b) -> Boolean.compare(b.get("is_head_branch").getAsBoolean(), a.get("is_head_branch").getAsBoolean()));
		o.add("shops", map(ownShops, this::shopJson));
		JsonArray evs = new JsonArray();
		for (JsonElement e : array(m, "event_ids")) {
			evs.add(locationEvent(events.get(e.getAsInt())));
		}
		o.add("events", evs);
		boolean hasCoupon = false;
		for (JsonObject c : where(coupons, "merchant_id", id)) {
			hasCoupon |= i(c, "distribution_type") != 3 && !LocalDate.now().isAfter(date(c, "ends_at"));
		}
		List<JsonObject> ownCards = where(cards, "merchant_id", id);
		o.addProperty("has_coupon", hasCoupon);
		o.addProperty("has_member_card", !ownCards.isEmpty());
		o.addProperty("is_member", u != null && !ownCards.isEmpty() && u.memberIds.containsKey(i(ownCards.get(0), "id")));
		o.addProperty("has_punch_card", !where(punchCards, "merchant_id", id).isEmpty());
		o.addProperty("has_eshop", !s(m, "eshop_url").isEmpty());
		return o;
	}

	/** A zone's actions as this user sees them; a punch action punches a signed-in user's card once a day. */
	private JsonObject zone(User u, JsonObject zone) {
		JsonArray actions = new JsonArray();
		for (JsonElement e : array(zone, "actions")) {
			JsonObject a = e.getAsJsonObject(), o = a.deepCopy();
			o.remove("coupon_ids");
			o.remove("event_ids");
			o.remove("punch_card_id");
			JsonArray list = new JsonArray();
			for (JsonElement id : array(a, "coupon_ids")) {
				list.add(couponView(u, coupons.get(id.getAsInt())));
			}
			o.add("coupons", list);
			list = new JsonArray();
			for (JsonElement id : array(a, "event_ids")) {
				list.add(locationEvent(events.get(id.getAsInt())));
			}
			o.add("events", list);
			list = new JsonArray();
			boolean signedIn = u.type == 3 || (u.type == 2 && u.verified);
			if (a.has("punch_card_id") && signedIn) {
				JsonObject t = punchCards.get(i(a, "punch_card_id"));
				UserPunch up = active(u, i(t, "id"), 0);
				String today = LocalDate.now().toString();
				if (active(u, i(t, "id"), 1) == null && (up == null || !today.equals(up.presenceDay))) {
					up = punch(u, t);
					up.presenceDay = today;
					JsonObject punch = new JsonObject();
					punch.addProperty("merchant_id", i(t, "merchant_id"));
					punch.addProperty("punch_card_id", i(t, "id"));
					punch.addProperty("user_punch_card_id", up.id);
					punch.addProperty("is_unique", false);
					punch.addProperty("punch_type", 1);
					punch.addProperty("code", "");
					list.add(punch);
				}
			}
			o.add("punches", list);
			actions.add(o);
		}
		JsonObject out = new JsonObject();
		out.add("id", zone.get("id"));
		out.add("actions", actions);
		return out;
	}

	private JsonObject search(String keyword) {
		String k = keyword.trim().toLowerCase();
		JsonObject out = new JsonObject();
		JsonArray brands = new JsonArray(), evs = new JsonArray(), locs = new JsonArray();
		for (JsonObject m : merchants.values()) {
			if (!k.isEmpty() && s(m, "name").toLowerCase().contains(k)) {
				JsonObject o = hit(m, k);
				o.addProperty("count", where(shops, "merchant_id", i(m, "id")).size());
				brands.add(o);
			}
		}
		for (JsonObject e : events.values()) {
			if (!k.isEmpty() && s(e, "name").toLowerCase().contains(k)) {
				evs.add(hit(e, k));
			}
		}
		for (JsonObject l : locations.values()) {
			if (!k.isEmpty() && s(l, "name").toLowerCase().contains(k)) {
				locs.add(hit(l, k));
			}
		}
		out.add("brands", brands);
		out.add("events", evs);
		out.add("locations", locs);
		return out;
	}

	private static JsonObject hit(JsonObject item, String k) {
		JsonObject o = pick(item, "id", "name");
		String name = s(item, "name");
		int at = name.toLowerCase().indexOf(k);
		o.addProperty("highlight", name.substring(0, at) + "<b>" + name.substring(at, at + k.length()) + "</b>" + name.substring(at + k.length()));
		return o;
	}

	// ---------------------------------------------------------------- web pages on the API host

	/** Answers a web page the app opens on this host, or returns null when there is none at this path. */
	synchronized String page(String method, String path, Map<String, String> p, String email, String token) {
		String[] part = path.split("/");
		String key = part.length > 2 ? part[2] : "";
		if (part.length == 3 && part[1].equals("page") && seed.getAsJsonObject("pages").has(key)) {
			JsonObject page = seed.getAsJsonObject("pages").getAsJsonObject(key);
			return html(s(page, "title"), s(page, "body"));
		} else if (part.length == 3 && part[1].equals("verify")) {
			for (User u : users) {
				if (key.equals(u.verifyToken)) {
					u.verified = true;
					u.verifyToken = null;
					return html("E-mail verified", "<p>Thank you. " + esc(u.email) + " is verified; you can go back to the app.</p>");
				}
			}
			return html("Link not valid", "<p>This verification link is not valid any more.</p>");
		} else if (part.length == 4 && part[1].equals("password") && part[2].equals("reset")) {
			for (User u : users) {
				if (part[3].equals(u.resetToken)) {
					u.resetToken = null;
					u.password = newToken().substring(0, 10);
					return html("New password", "<p>The new password of " + esc(u.email) + " is <b>" + u.password
							+ "</b>. Please change it in the app after logging in.</p>");
				}
			}
			return html("Link not valid", "<p>This password link is not valid any more.</p>");
		} else if (part.length == 2 && (part[1].equals("supporter") || part[1].equals("supporter_v2"))) {
			return supporterPage(email == null ? p.get("email") : email, token == null ? p.get("token") : token);
		} else if (part.length == 3 && part[1].equals("eshop") && key.matches("\\d+") && onlineShops.containsKey(Integer.parseInt(key))) {
			JsonObject shop = onlineShops.get(Integer.parseInt(key));
			return html(s(shop, "name"), "<img src=\"" + s(shop, "image_url") + "\" width=\"120\"><p>" + esc(s(shop, "description")) + "</p>");
		} else if (part.length == 3 && part[1].equals("questionnaire") && seed.getAsJsonObject("questionnaires").has(key)) {
			JsonObject q = seed.getAsJsonObject("questionnaires").getAsJsonObject(key);
			if (method.equals("POST")) {
				Map<String, String> answer = new LinkedHashMap<>(p);
				answer.put("questionnaire", key);
				answers.add(answer);
				return html(s(q, "title"), "<p>Thank you for your answers.</p>"
						+ "<p><button onclick=\"seldeliaJSInterface.exitWebView()\">Close</button></p>");
			}
			StringBuilder form = new StringBuilder("<form method=\"post\">");
			int n = 0;
			for (JsonElement question : array(q, "questions")) {
				form.append("<p>").append(esc(question.getAsString())).append("<br><input name=\"q").append(++n).append("\"></p>");
			}
			return html(s(q, "title"), form.append("<button type=\"submit\">Send</button></form>")
					.append("<p><button onclick=\"seldeliaJSInterface.exitWebView()\">Close</button></p>").toString());
		}
		return null;
	}

	/** The supporter page: the member's points and the rewards, which the app's JS bridge redeems. */
	private String supporterPage(String email, String token) {
		User u = byEmail(email);
		boolean known = u != null && u.token.equals(token);
		StringBuilder body = new StringBuilder(known ? "<p>" + esc(u.nickname) + ", you have <b>" + u.point + "</b> points.</p>"
				: "<p>Log in to collect points by inviting friends with your referral code.</p>");
		for (JsonObject reward : rewards.values()) {
			boolean enough = known && u.point >= i(reward, "points");
			body.append("<p><img src=\"").append(s(reward, "image_url")).append("\" width=\"48\"> ").append(esc(s(reward, "title")))
					.append(" (").append(i(reward, "points")).append(" points, ").append(i(reward, "stock")).append(" left) ")
					.append("<button onclick=\"seldeliaJSInterface.").append(enough ? "redeemReward('" + i(reward, "id") + "')" : "cannotRedeem()")
					.append("\">Redeem</button></p>");
		}
		body.append("<p><button onclick=\"seldeliaJSInterface.shareSupporterByWhatsapp()\">Invite friends</button> ")
				.append("<button onclick=\"seldeliaJSInterface.showPromotionCode()\">My referral code</button> ")
				.append("<button onclick=\"seldeliaJSInterface.exitWebView()\">Close</button></p>");
		return html("Supporter rewards", body.toString());
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
				+ esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---------------------------------------------------------------- small helpers

	private static int i(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
	}

	private static String s(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	private static JsonArray array(JsonObject o, String key) {
		return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
	}

	private static LocalDate date(JsonObject o, String key) {
		return LocalDate.parse(s(o, key));
	}

	private static JsonObject pick(JsonObject src, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) {
			if (src.has(k)) {
				o.add(k, src.get(k).deepCopy());
			}
		}
		return o;
	}

	private static List<JsonObject> where(Map<Integer, JsonObject> items, String key, int value) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : items.values()) {
			if (i(o, key) == value) {
				out.add(o);
			}
		}
		return out;
	}

	private static JsonArray distinct(List<JsonObject> items, String key) {
		TreeSet<Integer> values = new TreeSet<>();
		for (JsonObject o : items) {
			values.add(i(o, key));
		}
		JsonArray out = new JsonArray();
		values.forEach(out::add);
		return out;
	}

	private static JsonArray map(Iterable<JsonObject> items, java.util.function.Function<JsonObject, JsonObject> f) {
		JsonArray out = new JsonArray();
		for (JsonObject o : items) {
			out.add(f.apply(o));
		}
		return out;
	}

	private static JsonObject find(Map<Integer, JsonObject> items, int id, String what) {
		return find(items, id, what, 404);
	}

	private static JsonObject find(Map<Integer, JsonObject> items, int id, String what, int code) {
		JsonObject o = items.get(id);
		if (o == null) {
			throw new ApiException(code, what + " " + id + " does not exist.");
		}
		return o;
	}

	private static String required(Map<String, String> p, String key, int code) {
		String v = p.get(key);
		if (v == null || v.trim().isEmpty()) {
			throw new ApiException(code, "The parameter " + key + " is missing.");
		}
		return v;
	}

	private static int number(String v, String key) {
		try {
			return Integer.parseInt(v.trim());
		} catch (RuntimeException e) {
			throw new ApiException(400, "The parameter " + key + " must be a number, not " + v + ".");
		}
	}
}
