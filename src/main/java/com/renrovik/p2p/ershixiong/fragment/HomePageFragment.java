/*
 * Home tab whose three entries each start a new page for borrowing, credit audit or progress,
 * using the hosting activity as the Intent's context.
 */
package com.renrovik.p2p.ershixiong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.activity.BorrowActivity;
import com.renrovik.p2p.ershixiong.activity.Credit_Audit_fragment;
import com.renrovik.p2p.ershixiong.activity.PlanFragment;

/**
 * 首页
 */
public class HomePageFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		View view = inflater.inflate(R.layout.fragment_homepage, container, false);
		view.findViewById(R.id.fragment_homepage_tv_borrow).setOnClickListener(this);
		view.findViewById(R.id.fragment_homepage_tv_credit).setOnClickListener(this);
		view.findViewById(R.id.fragment_homepage_tv_plan).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Only the three registered ids are handled; any other view is ignored.
		switch (v.getId()) {
		case R.id.fragment_homepage_tv_borrow:// 我要借款
			startActivity(new Intent(getActivity(), BorrowActivity.class));
			break;
		case R.id.fragment_homepage_tv_credit:// 信用审核
			startActivity(new Intent(getActivity(), Credit_Audit_fragment.class));
			break;
		case R.id.fragment_homepage_tv_plan:// 进度查询
			startActivity(new Intent(getActivity(), PlanFragment.class));
			break;
		}
	}
}
