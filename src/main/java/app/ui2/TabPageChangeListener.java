/*
 * Responds to ViewPager page selection on the dashboard. For pages 0 to 3 it restyles all four tab
 * headers held by HomeDashboardFragment and stores the matching category name in the shared
 * AppUtils.categoryName. It then asks AppUtils to load dashboard categories, passing the
 * fragment's context as an Activity. The scrolling callbacks do nothing, so the tabs change only
 * through onPageSelected.
 */
package app.ui2;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.renrilio.renrilio.R;

import app.util.AppUtils;

/**
 * Keeps the four tab headers of HomeDashboardFragment matched to the pager page. The selected tab gets
 * the filled rounded drawable and light text; the rest get a white background and primary dark
 * text.
 */
public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	/**
	 * Holds the tab views and context read on every selection; they must be set before the pager
	 * first reports a page.
	 */
	public final HomeDashboardFragment fragment;

	public TabPageChangeListener(HomeDashboardFragment servicesFragment) {
		this.fragment = servicesFragment;
	}

	/**
	 * Intermediate scroll positions are ignored; only onPageSelected changes the tabs.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	// highlights the tab of the selected page and loads that page's category
	@Override
	public void onPageSelected(int position)
	{
		// Each branch sets all four backgrounds and text colours, not just the new and old tab, so
		// the result does not depend on which tab was selected before. Positions outside 0 to 3
		// change nothing.
		if(position==0)
		{
			fragment.rechargeTab.setBackgroundResource(R.drawable.border_round_corner_primarydarkcolor_fill);
			fragment.bankingTab.setBackgroundResource(R.color.white_Color);
			fragment.governmentTab.setBackgroundResource(R.color.white_Color);
			fragment.othersTab.setBackgroundResource(R.color.white_Color);
			app.ui.helpers.AppUtils.setTextColorRes(fragment.context, R.color.white,fragment.rechargeTab);
			app.ui.helpers.AppUtils.setTextColorRes(fragment.context, R.color.colorPrimaryDark,fragment.bankingTab);
			app.ui.helpers.AppUtils.setTextColorRes(fragment.context, R.color.colorPrimaryDark,fragment.governmentTab);
			app.ui.helpers.AppUtils.setTextColorRes(fragment.context, R.color.colorPrimaryDark,fragment.othersTab);
			// The category is stored before the load starts, so code reading AppUtils.categoryName
			// during that load sees the new tab; for example, selecting page 2 stores
			// "Government".
			AppUtils.categoryName = "Recharge";
			// The cast requires the fragment's context to be an Activity.
			AppUtils.loadDashboardCategories((Activity)fragment.context);
		}
		else if(position==1)
		{
			fragment.rechargeTab.setBackgroundResource(R.color.white_Color);
			fragment.bankingTab.setBackgroundResource(R.drawable.border_round_corner_primarydarkcolor_fill);
			fragment.governmentTab.setBackgroundResource(R.color.white_Color);
			fragment.othersTab.setBackgroundResource(R.color.white_Color);
			app.ui.helpers.AppUtils.setTextColorRes(fragment.context, R.color.colorPrimaryDark,fragment.rechargeTab);
			// This branch uses the white_Color resource for the selected text, while the other
			// branches use white.
			app.ui.helpers.AppUtils.setTextColorRes(fragment.context, R.color.white_Color,fragment.bankingTab);
			app.ui.helpers.AppUtils.setTextColorRes(fragment.context, R.color.colorPrimaryDark,fragment.governmentTab);
			app.ui.helpers.AppUtils.setTextColorRes(fragment.context, R.color.colorPrimaryDark,fragment.othersTab);
			AppUtils.categoryName = "Banking";
			AppUtils.loadDashboardCategories((Activity)fragment.context);
		}
		else if(position==2)
		{
			fragment.rechargeTab.setBackgroundResource(R.color.white_Color);
			fragment.bankingTab.setBackgroundResource(R.color.white_Color);
			fragment.governmentTab.setBackgroundResource(R.drawable.border_round_corner_primarydarkcolor_fill);
			fragment.othersTab.setBackgroundResource(R.color.white_Color);
			app.ui.helpers.AppUtils.setTextColorRes(fragment.context, R.color.colorPrimaryDark,fragment.rechargeTab);
			app.ui.helpers.AppUtils.setTextColorRes(fragment.context, R.color.colorPrimaryDark,fragment.bankingTab);
			app.ui.helpers.AppUtils.setTextColorRes(fragment.context, R.color.white,fragment.governmentTab);
			app.ui.helpers.AppUtils.setTextColorRes(fragment.context, R.color.colorPrimaryDark,fragment.othersTab);
			AppUtils.categoryName = "Government";
			AppUtils.loadDashboardCategories((Activity)fragment.context);
		}
		else if(position==3)
		{
			fragment.rechargeTab.setBackgroundResource(R.color.white_Color);
			fragment.bankingTab.setBackgroundResource(R.color.white_Color);
			fragment.governmentTab.setBackgroundResource(R.color.white_Color);
			fragment.othersTab.setBackgroundResource(R.drawable.border_round_corner_primarydarkcolor_fill);
			app.ui.helpers.AppUtils.setTextColorRes(fragment.context, R.color.colorPrimaryDark,fragment.rechargeTab);
			app.ui.helpers.AppUtils.setTextColorRes(fragment.context, R.color.colorPrimaryDark,fragment.bankingTab);
			app.ui.helpers.AppUtils.setTextColorRes(fragment.context, R.color.colorPrimaryDark,fragment.governmentTab);
			app.ui.helpers.AppUtils.setTextColorRes(fragment.context, R.color.white,fragment.othersTab);
			// Page 3 stores "Other" as its category name.
			AppUtils.categoryName = "Other";
			AppUtils.loadDashboardCategories((Activity)fragment.context);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
