/*
 * Drives a special-offer screen: a countdown to the next local midnight and a list of offers whose
 * images come from a shared cache or are downloaded in the background. The binding layer reads the
 * countdown getters and getSpecialOfferList, while the delegate supplies the offers and the
 * Context and handles reloads and clicks. Each list read rebuilds the rows and starts a download
 * for each uncached image. A finished download caches the bitmap, fills the matching rows and
 * fires a list change, so the next read takes the image from the cache.
 */
package com.fenrorex.househelperclient.FragmentUtil.SpecialOffer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.fenrorex.househelperclient.Doimage.NetImageViewCache;
import com.fenrorex.househelperclient.Entity.EntitySepcialOfferList;
import com.fenrorex.househelperclient.FragmentUtil.SpecialOffer.SpecialOfferItem.SpecialOfferItemViewModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;
import org.robobinding.widget.adapterview.ItemClickEvent;

@PresentationModel
public class SpecialOfferViewModel implements HasPresentationModelChangeSupport{

    /**
     * Carries one download's outcome back to the UI thread; bmp is null when the request failed or
     * the status was not OK.
     */
    public class NetImageDownLoadResult{
        String url;
        Bitmap bmp;
        String id;
        public NetImageDownLoadResult(String u,Bitmap b,String i){
            url = u;
            bmp = b;
            id = i;
        }
    }

    /**
     * One row of the bound list: the offer entity plus its image, which stays null until the
     * bitmap is cached or a download completes.
     */
    public class SpecialOfferData
    {
        public EntitySepcialOfferList.ObjectSpecialOfferItem specialOfferItem;
        public Drawable image;
    }

    /**
     * Callbacks into the hosting screen: the source of offers, the Context used for Resources, a
     * hook called when the countdown passes midnight, and the handler for a chosen offer.
     */
    public interface SpecialOfferViewModelDelegate{
        public void refreshListViewDataFromServer();
        public void showCommitOrderFragment(EntitySepcialOfferList.ObjectSpecialOfferItem objectSpecialOfferItem);
        public List<EntitySepcialOfferList.ObjectSpecialOfferItem> getSpecialOfferList();
        public Context getContext();
    }

    private SpecialOfferViewModelDelegate delegate;
    private PresentationModelChangeSupport changeSupport;
    private List<EntitySepcialOfferList.ObjectSpecialOfferItem> mItems;
    private List<SpecialOfferData> specialOfferDataList;
    /**
     * Epoch seconds of the midnight the countdown last aimed at; it stays 0 until getCountDownHour
     * first runs, which is how a first read is told apart from a day change.
     */
    private long countDownEndTime;

    public SpecialOfferViewModel(SpecialOfferViewModelDelegate delegate){
        changeSupport = new PresentationModelChangeSupport(this);
        this.delegate = delegate;
    }

    //倒计时小时
    public String getCountDownHour() {
        Date now = new Date();
        Calendar  endCalender = Calendar.getInstance();
        // Day+1 relies on the calendar's lenient default to roll over, e.g. 31 January becomes 1
        // February; hour, minute and second stay 0, giving the next local midnight.
        Calendar endCalender_y = new GregorianCalendar(endCalender.get(Calendar.YEAR), endCalender.get(Calendar.MONTH), endCalender.get(Calendar.DAY_OF_MONTH)+1);
        long endTime = endCalender_y.getTime().getTime() / 1000;
        long currentTime = now.getTime() / 1000;
        // A changed target midnight means the day rolled over, so the delegate reloads the offers;
        // only this getter updates countDownEndTime, so the check runs only when the hour is read.
        if (0 != countDownEndTime && endTime != countDownEndTime) {
            //refresh the list
            delegate.refreshListViewDataFromServer();
        }
        countDownEndTime = endTime;
        // Worked example at 22:30:15: 5385 seconds remain, so hour is 5385 / 3600 = 1, shown as
        // 01; minute is (5385 % 3600) / 60 = 29 and second is 1785 % 60 = 45.
        long hour = (endTime - currentTime) / 3600;
        return String.format("%02d",hour);
    }


    //倒计时分钟
    public String getCountDownMinute() {
        Date now = new Date();
        Calendar  endCalender = Calendar.getInstance();
        Calendar endCalender_y = new GregorianCalendar(endCalender.get(Calendar.YEAR), endCalender.get(Calendar.MONTH), endCalender.get(Calendar.DAY_OF_MONTH)+1);
        long endTime = endCalender_y.getTime().getTime() / 1000;
        long currentTime = now.getTime() / 1000;
        long minute = ((endTime - currentTime)%3600)/60;
        return String.format("%02d",minute);
    }

    //倒计时秒
    public String getCountDownSecond() {
        Date now = new Date();
        Calendar  endCalender = Calendar.getInstance();
        Calendar endCalender_y = new GregorianCalendar(endCalender.get(Calendar.YEAR), endCalender.get(Calendar.MONTH), endCalender.get(Calendar.DAY_OF_MONTH)+1);
        long endTime = endCalender_y.getTime().getTime() / 1000;
        long currentTime = now.getTime() / 1000;
        // The % 3600 step leaves the result unchanged because 3600 is a multiple of 60; the value
        // is the remaining seconds mod 60.
        long second = ((endTime - currentTime)%3600)%60;
        return String.format("%02d",second);
    }

    /**
     * Each call makes bound views re-read the three getters, so the display only advances as often
     * as this is invoked.
     */
    public void refreshCountDown(){
        changeSupport.firePropertyChange("countDownHour");
        changeSupport.firePropertyChange("countDownSecond");
        changeSupport.firePropertyChange("countDownMinute");
    }

    @ItemPresentationModel(SpecialOfferItemViewModel.class)
    public List<SpecialOfferData> getSpecialOfferList() {
        // mItems is replaced on every read and is the list that item clicks index, so click
        // positions line up with the most recent read.
        mItems = delegate.getSpecialOfferList();
        if (null == mItems){
            return null;
        }
        // A new list is built each time, so rows whose images were missing at the last read pick
        // them up from the cache now.
        specialOfferDataList = new ArrayList<SpecialOfferData>();
        for (EntitySepcialOfferList.ObjectSpecialOfferItem item : mItems){
            SpecialOfferData data = new SpecialOfferData();
            data.specialOfferItem = item;
            String url = item.slaeImage;
            if (NetImageViewCache.getInstance().isBitmapExit(url)){
                Bitmap bmp = NetImageViewCache.getInstance().get(url);
                data.image = new BitmapDrawable(delegate.getContext().getResources(),bmp);
            }
            else {
                // The row is added without an image and the task fills it in later by slaeId;
                // while the URL is still uncached, every read starts another download.
                new NetImageDownLoad().execute(url,item.slaeId);
            }
            specialOfferDataList.add(data);
        }
        return specialOfferDataList;
    }

    public void refreshSpecialOfferList(){
        // Makes the binding call getSpecialOfferList again, which rebuilds the rows.
        changeSupport.firePropertyChange("specialOfferList");
    }

    public void itemClickSpecialOffer(ItemClickEvent event) {
        itemClickSpecialOffer(event.getPosition());
    }

    public void itemClickSpecialOffer(int position) {
        // The position indexes mItems directly, which works because specialOfferDataList was built
        // in the same order.
        delegate.showCommitOrderFragment(mItems.get(position));
    }

    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }

    private class NetImageDownLoad extends AsyncTask<String,Void,NetImageDownLoadResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected NetImageDownLoadResult doInBackground(String... params) {

            InputStream is = null;
            Bitmap bmp = null;
            String strUrl = null;
            String id = null;
            HttpClient httpClient = null;
            try {
                strUrl = params[0];
                id =  params[1];
                // 下载图片
                httpClient = new DefaultHttpClient();
                HttpGet httpRequest = new HttpGet(strUrl);
                HttpResponse httpResponse = httpClient.execute(httpRequest);
                if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                    HttpEntity entity = httpResponse.getEntity();
                    is = entity.getContent();


                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    bmp = BitmapFactory.decodeStream(is, null, opts);


                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e){
            }
            finally {
                // The stream and the client's connection manager are released whether or not the
                // download succeeded.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                }
            }

            return new NetImageDownLoadResult(strUrl,bmp,id);
        }

        @Override
        protected void onPostExecute(NetImageDownLoadResult result) {
            super.onPostExecute(result);

            if (null != result.url){
                if (null != result.bmp) {
                    NetImageViewCache.getInstance().put(result.url,result.bmp,true);
                    // Every row with the same offer id gets the image, so repeats of one offer are
                    // all filled from one download.
                    for (SpecialOfferData item : specialOfferDataList){
                        if (item.specialOfferItem.slaeId.equals(result.id)){
                            item.image = new BitmapDrawable(delegate.getContext().getResources(),result.bmp);
                        }
                    }
                    // The list refresh runs only when a bitmap arrived.
                    refreshSpecialOfferList();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Copies the stream into a byte array in chunks of up to 1024 bytes until read returns -1,
     * then closes the stream.
     */
    private byte[] getBytesFromStream(InputStream is) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while (len != -1) {
            try {
                len = is.read(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (len != -1) {
                baos.write(buffer, 0, len);
            }
        }
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return baos.toByteArray();
    }

}
