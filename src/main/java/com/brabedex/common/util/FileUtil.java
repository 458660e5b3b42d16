package com.brabedex.common.util;

import android.annotation.SuppressLint;

import com.brabedex.wemedia.info.MediaArticle;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUtil {
	public static JSONObject readJsonFile(File file) {
		JSONObject json = null; 
		if (file != null) {
			try {
				InputStream in = new FileInputStream(file);
				BufferedInputStream bis = new BufferedInputStream(in);
				byte[] data = new byte[bis.available()];
				bis.read(data);
				
				bis.close();
				in.close();
				json = new JSONObject(new String(data,"UTF-8"));
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return json;
	}
	
	public static void writeStreamToFile(InputStream in, String path){
		byte buffer[] = new byte[1024 * 10];
		File file=new File(path);
		try {
			if (!file.exists()) {
				 
	            if(!file.getParentFile().exists()){
	            	file.getParentFile().mkdirs();
	            }
	            file.createNewFile();
	        }
			FileOutputStream fileOutput=new FileOutputStream(file);
			BufferedOutputStream bfos=new BufferedOutputStream(fileOutput);
			while(true){
				int nSum=in.read(buffer);
				if (nSum == -1){
					break;
				}
				byte[] bufferTemp = new byte[nSum];
				System.arraycopy(buffer, 0, bufferTemp, 0, nSum);
				bfos.write(bufferTemp);
			}
			bfos.flush();
			bfos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

	@SuppressLint("SdCardPath")
	public static void copyFile(String source,String target)
    {
		try {  
	        File sourceFile = new File(source);  
	        if (sourceFile.exists()) {  
	            // 读入原文件  
	            FileInputStream fis = new FileInputStream(source);  
	            BufferedInputStream in = new BufferedInputStream(fis);  
	            byte[] data = new byte[in.available()];  
	            in.read(data);  
	            fis.close(); 
	            in.close();  
	            
	            File targetFile = new File(target);  
	  
	            if(!targetFile.getParentFile().exists()){
	            	targetFile.getParentFile().mkdirs();
	            }
	            
	            OutputStream outputStream = new FileOutputStream(targetFile);  
	            outputStream.write(data, 0, data.length);  
	            outputStream.close();  
	        }  
	    }
		catch (Exception e) 
		{  
	        e.printStackTrace();  
	    }   
    }
	
	
	public static MediaArticle[] loadOfflineArticles(String basePath){
		MediaArticle[] mediaArticles=new MediaArticle[20];
		File file = new File(basePath+"/json");
		if (file.exists()) {
			try {
				JSONObject json = FileUtil.readJsonFile(file);
				mediaArticles=new MediaArticle[json.getInt("length")];
				for (int i = 0; i < mediaArticles.length; i++) {
					mediaArticles[i] = new MediaArticle();
				
					JSONObject articleJson =json.getJSONObject((i+1)+"");
					mediaArticles[i].setMediaAuthor(articleJson.getString("author"));
					mediaArticles[i].setPaperImage(basePath+"/"+articleJson.getString("icon"));
					mediaArticles[i].setPaperTitle(articleJson.getString("title"));
					mediaArticles[i].setPaperUpdateTime(articleJson.getString("time"));
					mediaArticles[i].setPaperUrl(basePath+"/"+articleJson.getString("refHtml"));
					mediaArticles[i].setOffLine(true);
					mediaArticles[i].setSourceNumber(1);
					if(articleJson.getString("icon").equalsIgnoreCase("./images/Icondiaobao.jpg")){
						mediaArticles[i].setSourceNumber(0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mediaArticles;
	}
	
	public static byte[] readFileBytes(File file){
		byte[] data = null;
		if (file != null) {
			try {
				InputStream in = new FileInputStream(file);
				byte b[]=new byte[1024];
				int sum=0;
				while(true){
					int size=in.read(b);
					if(size==-1){
						break;
					}
					sum=sum+size;
				}
				in.close();
				data=new byte[sum];
				in=new FileInputStream(file);
				in.read(data);
				in.close();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return data;
	}
}
