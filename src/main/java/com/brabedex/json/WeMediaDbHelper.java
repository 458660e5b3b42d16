/*
 * Keeps per-user local state in SQLite: followed media ids, collected article ids, liked comment
 * ids with their like times, ordered channels, and subscribed tags. Each public method opens the
 * writable database on first use and caches it in mDatabase with mOpen set. close() clears both,
 * so the next call reopens the database. The save methods replace a user's rows wholesale: they
 * delete everything for that userId, then insert the new list. Some methods close the database
 * when done and others leave it open, so a helper shared between callers carries that state from
 * one call to the next.
 */
package com.brabedex.json;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brabedex.common.util.Logger;
import com.brabedex.wemedia.info.SubscriptionTags;
import com.brabedex.wemedia.info.UserOrderChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WeMediaDbHelper extends SQLiteOpenHelper{

	/**
	 * Shared connection used by every method; it is null again after close().
	 */
	private SQLiteDatabase mDatabase = null;
	private boolean mOpen = false;
	public WeMediaDbHelper(Context context) {
		// Schema version 3; raising it runs onUpgrade, which drops and recreates every table.
		super(context, "WeMedia.db",null, 3);
	}
	/**
	 * The UNIQUE pairs allow each id only once per user in the first four tables; SubscriberInfo
	 * has no such constraint, so addSubscriptionTag checks for an existing tagID itself.
	 */
	private void createTables(SQLiteDatabase db) {
		// care media
		db.execSQL("create table IF NOT EXISTS CareMedia("
						+"id integer primary key autoincrement,"
						+"mediaId integer default -1,"
						+"userId integer default -1,"
						+"CONSTRAINT unique_care_media UNIQUE(mediaId, userId))");
		// collect article
		db.execSQL("create table IF NOT EXISTS CollectArticle("
						+"id integer primary key autoincrement,"
						+"paperId integer default -1,"
						+"userId integer default -1,"
						+"CONSTRAINT unique_collect_article UNIQUE(paperId, userId))");
		// like comment history
		db.execSQL("create table IF NOT EXISTS LikeCommentHistory("
						+"id integer primary key autoincrement,"
						+"commentDd integer,"
						+"userId integer default -1,"
						+"likeTime long,"
						+"CONSTRAINT unique_like_comment_history UNIQUE(commentDd, userId))");
		// user order channels
		db.execSQL("create table IF NOT EXISTS UserOrderChannels("
						+"id integer primary key autoincrement,"
						+"channelId integer not null,"
						+"channelTitle text not null,"
						+"position integer not null,"
						+"userId integer default -1,"
						+"userEmail text default 'anonymous',"
						+"CONSTRAINT unique_user_order_channels UNIQUE(channelId, userId))");
		
		//订阅标签
		db.execSQL("create table IF NOT EXISTS SubscriberInfo("
						+"id integer primary key autoincrement,"
						+"tagID integer not null,"
						+"type integer not null,"
						+"articleCounts text,"
						+"imagUrl text,"
						+"tagName text)");
	}
	
	public void deleteExpiredLikes() {
		if (!mOpen) {
			mOpen = true;
			mDatabase = getWritableDatabase();
		}
		// The cutoff is now minus 86,400,000 ms (24 hours); rows with likeTime strictly below it
		// are deleted, which matches the window that getRecentLikes keeps.
		long time = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
		mDatabase.delete("LikeCommentHistory", "likeTime" + "<" + time, null);
	}

	/**
	 * 订阅tag
	 */
	public void addSubscriptionTag(int tagID, int type, String tagName, String imagUrl, String articleCounts){
		if(!mOpen){
			mOpen = true;
			mDatabase = getWritableDatabase();
		}
		
		
		// This lookup is what keeps one row per tagID; an existing tag is only logged and is not
		// updated with the new name, image or counts.
		if(!hasSubscriptionTag(tagID)){
			ContentValues cv = new ContentValues();
			cv.put("tagID",tagID);
			cv.put("type",type);
			cv.put("tagName",tagName);
			cv.put("imagUrl",imagUrl);
			cv.put("articleCounts",articleCounts);
	        mDatabase.insert("SubscriberInfo", null, cv);
	        
		}else{
			Logger.printLog("is------isex");
		}
	}

	/**
	 * 判断是否存在
	 */
	public boolean hasSubscriptionTag(int tagID){
		
		if(!mOpen){
			mOpen = true;
			mDatabase = getWritableDatabase();
		}
		
		Cursor cr = mDatabase.rawQuery("SELECT tagID FROM SubscriberInfo WHERE tagID="+tagID,null);
		Logger.printLog("cr.getColumnCount()------"+cr.getColumnCount());
		boolean isEx = false;
		// True as soon as one row with this tagID exists.
		if(cr.moveToNext()){
			isEx = true;
		} else {
			isEx = false;
		}
		return isEx;
	}
	
	/**
	 * 取消订阅
	 */
	public void removeSubscriptionTag(int tagID){
		if(!mOpen){
			mOpen = true;
			mDatabase = getWritableDatabase();
		}
		if(hasSubscriptionTag(tagID)){
			mDatabase.delete("SubscriberInfo", "tagID"+"=?", new String[]{String.valueOf(tagID)});
		}

		// Closes the shared connection, so the next call on this helper reopens it.
		close();
	}

	/**
	 * 获取订阅列表
	 */
	public List getSubscriptionTags(){
		
		List list = new ArrayList<SubscriptionTags>();
		
		if(!mOpen){
			mOpen = true;
			mDatabase = getWritableDatabase();
		}

		Cursor cr = mDatabase.rawQuery("SELECT * FROM SubscriberInfo",null);
		
		SubscriptionTags st;
		// Each row becomes one SubscriptionTags object; columns are looked up by name, so their
		// order in the table does not matter.
		while(cr.moveToNext()){
			st = new SubscriptionTags();
			st.setId(cr.getInt(cr.getColumnIndex("tagID")));
			st.setType(cr.getInt(cr.getColumnIndex("type")));
			st.setImagUrl(cr.getString(cr.getColumnIndex("imagUrl")));
			st.setTagName(cr.getString(cr.getColumnIndex("tagName")));
			st.setArticleCounts(cr.getString(cr.getColumnIndex("articleCounts")));
			list.add(st);
		}
		
		close();
		return list;
	}

	
	public void saveCareMedia(ArrayList mediaIds, int userId) {
		if (!mOpen) {
			mOpen = true;
			mDatabase = getWritableDatabase();
		}
		
		// A null list leaves the stored rows untouched, while an empty list deletes them all and
		// inserts nothing.
		if (mediaIds != null) {
			try {
				mDatabase.execSQL("DELETE from CareMedia WHERE userId=" + userId);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Removes, in the caller's own list, each later entry that compares == to an earlier
			// one. After a removal j is decremented, so the element shifted into slot j is checked
			// too. For example, [a, b, a] with the two a's identical becomes [a, b].
			for (int i = 0; i < mediaIds.size(); i++) {
				for (int j = (i + 1); j < mediaIds.size(); j++) {
					if (mediaIds.get(i) == mediaIds.get(j)) {
						mediaIds.remove(j);
						j--;
					}
				}
			}
			for (int i = 0; i < mediaIds.size(); i++) {
				ContentValues cv = new ContentValues();
				// Entries are cast to Integer, so the list must hold only Integers.
				cv.put("mediaId",
						(Integer) mediaIds.get(i));
				cv.put("userId",
						userId);
				mDatabase.insert("CareMedia", null, cv);
			}
		}
	}

	public ArrayList getCareMediaIds(int userId) {
		if (!mOpen) {
			mOpen = true;
			mDatabase = getWritableDatabase();
		}
		String[] columns = { "id", "mediaId",
				"userId" };
		Cursor cr = null;
		try {
			cr = mDatabase.query(
					"CareMedia", columns,
					"userId" + "=" + userId, null, null,
					null, null);
			if (cr == null) {
				return null;
			}
		} catch (SQLException e) {
			if (cr != null) {
				cr.close();
			}
			return null;
		}

		ArrayList ret = new ArrayList();
		// The counter only sets how many rows are read; column index 1 is mediaId in the columns
		// array above.
		for (int i = cr.getCount() - 1; i >= 0; i--) {
			cr.moveToNext();
			ret.add(((int) cr.getInt(1)));
		}

		cr.close();

		return ret;
	}

	public void saveCollectArticles(ArrayList paperIds, int userId) {
		if (!mOpen) {
			mOpen = true;
			mDatabase = getWritableDatabase();
		}
		if (paperIds != null) {
			try {
				mDatabase.execSQL("DELETE from CollectArticle WHERE userId=" + userId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			for (int i = 0; i < paperIds.size(); i++) {
				for (int j = (i + 1); j < paperIds.size(); j++) {
					if (paperIds.get(i) == paperIds.get(j)) {
						paperIds.remove(j);
						j--;
					}
				}
			}
			for (int i = 0; i < paperIds.size(); i++) {
				ContentValues cv = new ContentValues();
				cv.put("paperId",
						(Integer) paperIds.get(i));
				cv.put("userId",
						userId);
				mDatabase.insert("CollectArticle", null, cv);
			}
		}
	}

	
	
	public ArrayList getCollectArticleIds(int userId) {
		if (!mOpen) {
			mOpen = true;
			mDatabase = getWritableDatabase();
		}
		String[] columns = { "id", "paperId",
				"userId" };
		Cursor cr = null;
		try {
			cr = mDatabase.query(
					"CollectArticle", columns,
					"userId" + "=" + userId, null, null,
					null, null);
			if (cr == null) {
				return null;
			}
		} catch (SQLException e) {
			if (cr != null) {
				cr.close();
			}
			return null;
		}

		ArrayList ret = new ArrayList();
		// Column index 1 is paperId; rows come back in cursor order.
		for (int i = 0; i < cr.getCount(); i++) {

			cr.moveToNext();
			ret.add(((int) cr.getInt(1)));
		}

		cr.close();

		return ret;
	}

	

	public void saveLikeCommentHistory(ArrayList likeCommentIds, int userId) {
		if (!mOpen) {
			mOpen = true;
			mDatabase = getWritableDatabase();
		}
		if (likeCommentIds != null) {
			String[] columns = { "id", "commentDd",
					"userId","likeTime" };
			Cursor cr = null;
			
			try {
				cr = mDatabase.query(
						"LikeCommentHistory", columns,
						"userId" + "=" + userId, null, null, null,
						null);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
			// previous like times, one map per row
			ArrayList<HashMap<Integer, Long>> hlist = new ArrayList<HashMap<Integer,Long>>();
			// Each old row becomes a single-entry map from commentDd to likeTime. These are read
			// before the delete below wipes the rows.
			for(int i=0;i < cr.getCount();i++)
			{
				cr.moveToNext();
				HashMap<Integer, Long> h1 = new HashMap<Integer, Long >();
				h1.put(cr.getInt(1),cr.getLong(3));
				hlist.add(h1);
			}
			if(null != cr){
				cr.close();
			}
			try {
				// The delete comes after the old times are captured, so comments that are saved
				// again keep their original likeTime.
				mDatabase.execSQL("DELETE from LikeCommentHistory WHERE userId=" + userId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			for (int i = 0; i < likeCommentIds.size(); i++) {
				for (int j = (i + 1); j < likeCommentIds.size(); j++) {
					if (likeCommentIds.get(i) == likeCommentIds.get(j)) {
						likeCommentIds.remove(j);
						j--;
					}
				}
			}
			for (int i = 0; i < likeCommentIds.size(); i++) {
				ContentValues cv = new ContentValues();
				cv.put("commentDd",
						(Integer) likeCommentIds.get(i));
				cv.put("userId",
						userId);
				// Searches the saved maps for this comment id, and a hit reuses its old likeTime.
				// For example, comment 9 liked yesterday and still in the list keeps yesterday's
				// time, so it still expires 24 hours after the first like.
				int j = 0;
				for (; j < hlist.size(); j++) {
					if (hlist.get(j).containsKey(likeCommentIds.get(i))) {
						HashMap<Integer, Long> h2 = hlist.get(j);
						long likeTime = h2.get(likeCommentIds.get(i));
				cv.put("likeTime",likeTime);
						break;
					}
			
				}
				// j reaching hlist.size() means no match was found, so this is a new like and is
				// stamped with the current time.
				if(j >= hlist.size())
				{
					long currentTimeMillis = System.currentTimeMillis();
					cv.put("likeTime",currentTimeMillis);
				}
				mDatabase.insert("LikeCommentHistory", null, cv);
			}
		}
	}
	
	
	public ArrayList getRecentLikes(int userId) {
		if (!mOpen) {
			mOpen = true;
			mDatabase = getWritableDatabase();
		}
		String[] columns = {"id", 
				"commentDd"
				,"userId"
				,"likeTime" };
		Cursor cr = null;
		try {
			cr = mDatabase.query(
					"LikeCommentHistory", columns,
					"userId" + "=" + userId, null, null,null,
					 null);
			if (cr == null) {
				return null;
			}
		} catch (SQLException e) {
			if (cr != null) {
				cr.close();
			}
			return null;
		}

		ArrayList ret = new ArrayList();
		long currentTimeMillis = System.currentTimeMillis();
		for (int i = 0; i < cr.getCount(); i++) {
			cr.moveToNext();
			// Keeps only ids whose likeTime is less than 86,400,000 ms (24 hours) before now.
			if(((currentTimeMillis - cr.getLong(3)) < 1000 * 60 * 60 * 24))
			{
				//24小时之内
				ret.add(((int) cr.getInt(1)));
			}
		}
		cr.close();

		return ret;
	}
	
	public void saveUserOrderChannels(UserOrderChannel[] channels1, int userId)
	{
		if (!mOpen) {
			mOpen = true;
			mDatabase = getWritableDatabase();
		}
		
		try {
			// Unlike the other save methods, this delete runs even when channels1 is null, so a
			// null array clears the user's channels.
			mDatabase.execSQL("DELETE from UserOrderChannels WHERE userId=" + userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(channels1 != null)
		{
			for(int i=0 ; i<channels1.length ; i++){
				ContentValues cv = new ContentValues();
				cv.put("channelId",
						channels1[i].getChannelId());
				cv.put("channelTitle",
						channels1[i].getChannelTitle());
				cv.put("position",
						channels1[i].getPosition());
				cv.put("userId", userId);
				
				cv.put("userEmail", channels1[i].getUserEmail());
				
				mDatabase.insert("UserOrderChannels", null, cv);
			}
		}
	}

	@Override
	public void close() {
		// Nothing to do if this helper never opened the database or has already closed it.
		if (!mOpen || mDatabase == null) {
			return;
		}
		try {
			mDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Reset in finally, so even a failed close makes the next call reopen the database.
			mDatabase = null;
			mOpen = false;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);					
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping all five tables loses every stored row on a version change; onCreate then
		// builds the current schema.
		db.execSQL("DROP TABLE IF EXISTS CareMedia");
		db.execSQL("DROP TABLE IF EXISTS CollectArticle");
		db.execSQL("DROP TABLE IF EXISTS LikeCommentHistory");
		db.execSQL("DROP TABLE IF EXISTS UserOrderChannels");
		db.execSQL("DROP TABLE IF EXISTS SubscriberInfo");
		onCreate(db);
	}
	
}
