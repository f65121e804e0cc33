/*
 * Shows a list of cities to pick from. It loads the cities through TMDao, sorts them by pinyin,
 * groups them under first-letter sections and fills a ListView, with a letter sidebar for jumping
 * between sections. initViews reads cityList, so it relies on initData having filled and sorted it
 * first. Tapping a city stores it through TMUserDefault and closes the screen.
 */
package com.taldedor.ui.activity.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.entity.TMDBCity;
import com.taldedor.ui.adapter.TMHome_CHangeCityAdapter;
import com.taldedor.ui.widgets.custom.PinYinView;
import com.taldedor.utils.TMDao;
import com.taldedor.utils.TMLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TMHome_ChangeCityActivity extends TMBaseAactivity implements
		AdapterView.OnItemClickListener {
	@ViewInject(R.id.lv_city)
	ListView lv_city;
	@ViewInject( R.id.dialog )
	private PinYinView sidebar;

	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;
	// first letter -> section position in the list
	Map<String, Integer> mapFirstChar=new HashMap<String, Integer>();
	
	TMHome_CHangeCityAdapter cityAdapter;
	List<TMDBCity> cityList = new ArrayList<TMDBCity>();
    private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();

	@Override
	protected int initContentView() {
		return R.layout.tmhome_activity_change_city;
	}

	// 字母排序的比较器
	public class PinyinComparator implements Comparator<TMDBCity> {

		public int compare(TMDBCity o1, TMDBCity o2) {
			// Plain String.compareTo, so the order is case-sensitive: "Zhuhai" sorts before
			// "aomen".
			return o1.getPinyi().compareTo(o2.getPinyi());

		}
	}
	public class FirstPinyinComparator implements Comparator<String>{

		@Override
		public int compare(String lhs, String rhs) {
			// Lexicographic order, so the "#" and "&" buckets from getAlpha sort ahead of every
			// letter A to Z.
			return lhs.compareTo(rhs);
		}
		
	}

	@Override
	protected void initData() {
		super.initData();
		List<TMDBCity> dataList = TMDao.getInstance(mContext).loadCityList();
		cityList.addAll(dataList);
		TMLog.db("  获取城市列表ok:" + dataList.size());
		PinyinComparator pinyinComparator = new PinyinComparator();
		// Sorting here keeps the cities inside each letter group in pinyin order, because
		// initViews adds them to their groups in list order.
		Collections.sort(cityList, pinyinComparator);
	}

	@Override
	protected void initViewEvents() {
		iv_back.setOnClickListener(this);
		sidebar.setOnTouchAssortListener( new PinYinView.OnTouchAssortListener() {

              int sectionPosition;
			@Override
			public void onTouchAssortUP() {
				
			}

			@Override
			public void onTouchAssortListener(String s) {
				// Letters with no cities have no entry, so touching them leaves the list where it
				// is.
				if( mapFirstChar.get(s)!=null ){
					        sectionPosition = mapFirstChar.get(s);
					        // Jumps to the row whose index is the letter's position in the sorted
					        // letter list.
					        lv_city.setSelection(sectionPosition);
				}
			}
		} );
		super.initViewEvents();
	}
	@Override
	protected void initViews() {
		super.initViews();
		
		 List<String> firstCharList=new ArrayList<String>();
		 Map<String, List<TMDBCity>> mapCity=new HashMap<String, List<TMDBCity>>();
		 // group the cities by the first letter of their pinyin
		 for( int i=0;i<cityList.size();i++ ){
			  String firstChar = getAlpha( cityList.get(i).getPinyi() );
			  if (mapCity.get(firstChar) == null) {
				  mapCity.put(firstChar, new ArrayList<TMDBCity>());
			  }
		     mapCity.get(firstChar).add(cityList.get(i));
		     // Records each letter once, in the order it is first seen; the sort below fixes the
		     // final order.
		     if ( !firstCharList.contains(firstChar)) {
		    	 firstCharList.add(firstChar);
			 }
		 }
		 mapFirstChar.clear();
		 FirstPinyinComparator firstComp=new FirstPinyinComparator();
		 Collections.sort( firstCharList, firstComp);
		 // Runs after the sort, so each stored index matches the order of firstCharList as passed
		 // to the adapter.
		 for( int j=0;j<firstCharList.size();j++){
			 mapFirstChar.put( firstCharList.get(j),j);
		 }
		 cityAdapter = new TMHome_CHangeCityAdapter( mContext, 
				                                          firstCharList,
				                                          mapCity,
				                                          new TMHome_CHangeCityAdapter.OnChildItemClickListener() {
	
							@Override
							public void onChildItemClicked(int groupPosition, TMDBCity city) {
								TMLog.action("点击了-- ："+city.getCity() );
								 // Saving comes before finish(), so the chosen city is stored
								 // before the screen closes.
								 TMUserDefault.getInstance().savUserCity(city);
								 finish();
							}
			  } );
		 lv_city.setAdapter(cityAdapter);
		 lv_city.setOnItemClickListener(this);
	}
    /**
     * Returns the bucket for a pinyin string: "#" for null, blank or a first character that is not
     * A to Z, "&" only for exactly "-", otherwise the upper-cased first letter; for example "
     * beijing" is trimmed to "b" and gives "B".
     */
    private String getAlpha(String str) {
        String  sortStr;
        String  sortString = "#";
        // 正则表达式，判断首字母是否是英文字母
        
        if( str==null ){
        	 return sortString;
        }
        // This check runs before trimming, so " -" falls through to "#" rather than "&".
        if (str.equals("-")){
            return "&";
        }
       sortStr = str.trim();
       if (sortStr.length() == 0) {
    	  sortString = "#"; 
       }else{
    	   sortStr = str.trim().substring(0, 1);
           Pattern pattern = Pattern.compile("^[A-Za-z]+$");
           Matcher matcher = pattern.matcher(sortStr);
           if (matcher.matches()) {
               sortString = sortStr.toUpperCase();
           } else {
               sortString = "#";
           }
       }
        return sortString;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only logs the tap; choosing a city is handled by the adapter's child-item callback.
		TMLog.action("点击了...."+position);
	}
}
