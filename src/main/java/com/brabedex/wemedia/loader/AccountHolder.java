/*
 * Static facade over the single signed-in account kept in AppConfig.account, plus three in-memory
 * id lists for favorite, followed and blocked items. Every setter creates a MyAccount on demand
 * when none exists. Every getter falls back to a default (-1, null, false or a zeroed array) when
 * the account is null. The id lists are gated on isVerified(): their setters and adders do
 * nothing, and their getters return null, unless the account is verified, so setVerified(true)
 * must run before the lists are filled. logout() drops the account, which makes isVerified() false
 * and hides the lists without clearing them.
 */
package com.brabedex.wemedia.loader;

import com.brabedex.wemedia.info.MyAccount;

import java.util.ArrayList;

public class AccountHolder {

	/**
	 * Because the account is created lazily, calling this after logout() starts a new MyAccount
	 * whose other fields keep MyAccount's defaults.
	 */
	public static void setAccountId(int id) {
		if (AppConfig.account == null) {
			AppConfig.account = new MyAccount();
		}

		AppConfig.account.setId(id);
	}

	public static void setAccount(MyAccount account) {
		AppConfig.account = account;
	}

	public static int getAccountId() {
		if (AppConfig.account != null) {
			return AppConfig.account.getId();
		} else {
			return -1;
		}
	}

	public static void setUserName(String userName) {
		if (AppConfig.account == null) {
			AppConfig.account = new MyAccount();
		}
		AppConfig.account.setUser(userName);
	}
	
	public static String getUserName() {
		if (AppConfig.account != null) {
			return AppConfig.account.getUser();
		} else {
			return null;
		}
	}

	public static void setPassword(String password) {
		if (AppConfig.account == null) {
			AppConfig.account = new MyAccount();
		}
		AppConfig.account.setPassword(password);
	}
	
	public static String getPassword() {
		if (AppConfig.account != null) {
			return AppConfig.account.getPassword();
		} else {
			return null;
		}
	}

	public static void setAvatar(String url) {
		if (AppConfig.account == null) {
			AppConfig.account = new MyAccount();
		}
		AppConfig.account.setAvatar(url);
	}
	
	public static String getAvatar() {
		if (AppConfig.account != null) {
			return AppConfig.account.getAvatar();
		} else {
			return null;
		}
	}

	public static void setNickname(String nickname) {
		if (AppConfig.account == null) {
			AppConfig.account = new MyAccount();
		}
		AppConfig.account.setNickname(nickname);
	}
	
	public static String getNickname() {
		if (AppConfig.account != null) {
			return AppConfig.account.getNickname();
		} else {
			return null;
		}
	}

	/**
	 * Expects at least three entries, in the order care, collect, comment; a shorter array throws
	 * ArrayIndexOutOfBoundsException after the account has already been created.
	 */
	public static void setCounts(int[] counts) {
		if (AppConfig.account == null) {
			AppConfig.account = new MyAccount();
		}
		AppConfig.account.setCareCount(counts[0]);
		AppConfig.account.setCollectCount(counts[1]);
		AppConfig.account.setCommentCount(counts[2]);
	}
	
	/**
	 * Returns a new array on each call, in the same order setCounts takes, so changing it does not
	 * touch the account; with no account the result is {0, 0, 0}.
	 */
	public static int[] getCounts() {
		if (AppConfig.account != null) {
			int counts[] = new int[] {
				AppConfig.account.getCareCount(),
				AppConfig.account.getCollectCount(),
				AppConfig.account.getCommentCount(),
			};
			return counts;
		} else {
			return new int[3];
		}
	}

	public static void setVerified(boolean verified) {
		if (AppConfig.account == null) {
			AppConfig.account = new MyAccount();
		}
		AppConfig.account.setVerified(verified);
	}
	
	public static boolean isVerified() {
		if (AppConfig.account != null) {
			return AppConfig.account.getVerified();
		} else {
			return false;
		}
	}

	/**
	 * Raw list of boxed Integer ids; setFavoriteIds keeps the caller's list object itself, and
	 * addFavoriteId later appends to that same object.
	 */
	private static ArrayList favoriteIds;

	public static void setFavoriteIds(ArrayList ids) {
		if (isVerified()) {
			favoriteIds = ids;
		}
	}

	public static ArrayList getFavoriteIds() {
		if (!isVerified()) {
			return null;
		}
		
		return favoriteIds;
	}

	public static void addFavoriteId(int id) {
		if (isVerified()) {
			if (favoriteIds == null) {
				favoriteIds = new ArrayList();
			}

			// The int is boxed to Integer, so contains compares by value and a repeated id is
			// stored only once.
			if (!favoriteIds.contains(id)) {
				favoriteIds.add(id);
			}
		}
	}

	private static ArrayList followedIds;

	public static void setFollowedIds(ArrayList ids) {
		if (isVerified()) {
			followedIds = ids;
		}
	}

	public static ArrayList getFollowedIds() {
		if (!isVerified()) {
			return null;
		}
		
		return followedIds;
	}

	public static void addFollowedId(int id) {
		if (isVerified()) {
			if (followedIds == null) {
				followedIds = new ArrayList();
			}

			if (!followedIds.contains(id)) {
				followedIds.add(id);
			}
		}
	}


	private static ArrayList blockedIds;

	public static void setBlockedIds(ArrayList ids) {
		if (isVerified()) {
			blockedIds = ids;
		}
	}

	public static ArrayList getBlockedIds() {
		if (!isVerified()) {
			return null;
		}
		
		return blockedIds;
	}

	public static void addBlockedId(int id) {
		if (isVerified()) {
			if (blockedIds == null) {
				blockedIds = new ArrayList();
			}

			if (!blockedIds.contains(id)) {
				blockedIds.add(id);
			}
		}
	}

	/**
	 * Removes every entry equal to id, not just the first.
	 */
	public static void removeBlockedId(int id) {
		if (isVerified()) {
			if (blockedIds != null) {
				for (int i = 0; i < blockedIds.size(); i++) {
					if ((Integer) blockedIds.get(i) == id) {
						// i is an int, so this removes by index; stepping i back makes the loop
						// recheck the element that shifted into slot i, so [5, 5, 7] with id 5
						// ends as [7].
						blockedIds.remove(i);
						i--;
					}
				}
			}
		}
	}
	
	public static void logout() {
		AppConfig.account = null;
	}
}
