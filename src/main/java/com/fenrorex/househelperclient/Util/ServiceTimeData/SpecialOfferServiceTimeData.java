/*
 * Builds the day, hour and minute option lists for special-offer bookings and turns chosen indices
 * back into a Date. The constructor sets mark once from the current time compared with
 * UtilDate.getDate at hours 10 and 16. mark picks the first day offset (1 for mark 0, otherwise 2)
 * and the first day's hour labels. The three public lists stay aligned by day index, and
 * getDateFromSelections applies the same offsets and hour bases to turn indices into a Date.
 */
package com.fenrorex.househelperclient.Util.ServiceTimeData;

import com.fenrorex.househelperclient.Util.UtilDate;

import java.util.ArrayList;
import java.util.Date;

public class SpecialOfferServiceTimeData{



    /**
     * Fixed at 0, 1 or 2 in the constructor. Both the lists and the date conversion read it, so a
     * threshold passed later changes neither.
     */
    private int mark = 0;
    /**
     * First-day hours for mark 0; index plus 14 gives the hour.
     */
    private String[] arrayHourTemp1 ={"14时","15时","16时","17时","18时"};
    /**
     * Used for every later day, and for the first day when mark is 1; index plus 8 gives the hour,
     * so index 10 is 18.
     */
    private String[] arrayHourTemp2 ={"08时","09时","10时","11时","12时","13时","14时","15时","16时","17时","18时"};
    /**
     * First-day hours for mark 2; index plus 12 gives the hour.
     */
    private String[] arrayHourTemp3 ={"12时","13时","14时","15时","16时","17时","18时"};

    /**
     * Minute index times 30 gives the minute; not offered for the last hour.
     */
    private String[] arrayMinuteTemp1 ={"00分","30分"};
    /**
     * The last hour of each list, 18时, has only this option.
     */
    private String[] arrayMinuteTemp2 ={"00分"};

    /**
     * Seven date strings. The offset passed to UtilDate.getDate starts at 1 for mark 0 and at 2
     * for marks 1 and 2.
     */
    public ArrayList<String> arrayList1 ;
    /**
     * Days after the first share one list instance, so editing it affects all of them.
     */
    public ArrayList<ArrayList<String>> arrayList2 ;
    public ArrayList<ArrayList<ArrayList<String>>> arrayList3 ;


    public SpecialOfferServiceTimeData(){
        this.arrayList1 = new ArrayList<String>();
        this.arrayList2 = new ArrayList<ArrayList<String>>();
        this.arrayList3 = new ArrayList<ArrayList<ArrayList<String>>>();
        ArrayList<String> arrayListHourTemp1 = getArrayList(arrayHourTemp1);
        ArrayList<String> arrayListHourTemp2 = getArrayList(arrayHourTemp2);
        ArrayList<String> arrayListHourTemp3 = getArrayList(arrayHourTemp3);

        Date dateNow=new Date();

        //确定当前时间是在10点之前、16点之前还是之后
        if( dateNow.compareTo(UtilDate.getDate(0,10,0)) < 0){
            this.mark = 0;
        }
        else if( dateNow.compareTo(UtilDate.getDate(0,16,0)) < 0 ){
            this.mark = 1;
        }
        else{
            this.mark = 2;
        }

        for (int i=0;i<7;i++) {
            if( this.mark == 0){
                arrayList1.add(UtilDate.getDateString(UtilDate.getDate(i + 1, 0, 0)));
            }else if(1 == this.mark){
                arrayList1.add(UtilDate.getDateString(UtilDate.getDate(i + 2, 0, 0)));
            }else if(2 == this.mark){
                arrayList1.add(UtilDate.getDateString(UtilDate.getDate(i + 2, 0, 0)));
            }

            ArrayList<String> tempArrayList2 = new ArrayList<>();
            // Only day 0 follows mark. Its hour base must equal the one getDateFromSelections
            // adds, for example 14 for mark 0.
            if(i==0){
                switch (this.mark) {
                    case 0:
                        arrayList2.add(arrayListHourTemp1);//{"14时","15时","16时","17时","18时"}
                        arrayList3.add(getArrayListMinute(arrayListHourTemp1));
                        break;
                    case 1:
                        arrayList2.add(arrayListHourTemp2);  //{"08时","09时","10时","11时","12时","13时","14时","15时","16时","17时","18时"}
                        arrayList3.add(getArrayListMinute(arrayListHourTemp2));
                        break;
                    case 2:
                        arrayList2.add(arrayListHourTemp3);//{"12时","13时","14时","15时","16时","17时","18时"}
                        arrayList3.add(getArrayListMinute(arrayListHourTemp3));
                        break;
                    default:

                        break;
                }
            }
            else{
                arrayList2.add(arrayListHourTemp2);
                arrayList3.add(getArrayListMinute(arrayListHourTemp2));
            }
        }
    }


    //将String数组转化为ArrayList
    private  ArrayList<String>  getArrayList(String[] array){
        ArrayList<String> arrayList=new ArrayList<String>();
        for(int i=0;i<array.length;i++){
            arrayList.add(array[i]);
        }
        return arrayList;
    }
    /**
     * Each hour except the last gets {00分,30分}, and the last gets {00分}. For 11 labels that is ten
     * two-entry lists and one single-entry list. Minute lists are shared across hours.
     */
    private ArrayList<ArrayList<String>> getArrayListMinute(ArrayList<String> arrayListHour){
        ArrayList<String>arrayListMinuteTemp1=getArrayList(this.arrayMinuteTemp1);
        ArrayList<String>arrayListMinuteTemp2=getArrayList(this.arrayMinuteTemp2);

        ArrayList<ArrayList<String>> arrayList3Temp=new ArrayList<ArrayList<String>>();
        for(int i=0;i<arrayListHour.size();i++){
            if(i == (arrayListHour.size()-1) )
                arrayList3Temp.add(arrayListMinuteTemp2);
            else
                arrayList3Temp.add(arrayListMinuteTemp1);
        }

        return arrayList3Temp;

    };

    /**
     * Offsets mirror the constructor: 1 for mark 0, 2 otherwise. Example with mark 2 and
     * selections (0, 6, 0): offset 2, hour 6+12=18, minute 0, matching 18时 and 00分. Out-of-range
     * indices are not checked here.
     */
    public Date getDateFromSelections(int selection1, int selection2, int selection3)
    {
        Date date = null;
        // Later days start at 08时 for every mark.
        if( selection1 != 0){
            if( this.mark == 0) {
                date = UtilDate.getDate(selection1 + 1, selection2 + 8, selection3 * 30);
            }else if(1 == this.mark){
                date = UtilDate.getDate(selection1 + 2, selection2 + 8, selection3 * 30);
            }else if(2 == this.mark){
                date = UtilDate.getDate(selection1 + 2, selection2 + 8, selection3 * 30);
            }
        }
        else{//第一天的可选时段与其他天不同
            if( this.mark == 0) {
                date = UtilDate.getDate(selection1 + 1, selection2 + 14, selection3 * 30);
            }else if(1 == this.mark){
                date = UtilDate.getDate(selection1 + 2, selection2 + 8, selection3 * 30);
            }else if(2 == this.mark){
                date = UtilDate.getDate(selection1 + 2, selection2 + 12, selection3 * 30);
            }
        }
        return  date;
    }


}
