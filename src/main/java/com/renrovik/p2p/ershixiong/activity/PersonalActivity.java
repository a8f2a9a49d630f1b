/*
 * Shows the signed-in user's real name, a masked mobile number and whether a bank card is bound,
 * all read from jyApplication's user info. The three TextView fields carry @MyAnotas ids, and
 * their names are listed in mList. RevorseAnno.addItemId receives that list together with this
 * activity before the fields are read. Tapping the bank-card row opens AddBankCardActivity and
 * closes this screen.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.utils.DialogUtil;
import com.renrovik.p2p.ershixiong.utils.MyAnotas;
import com.renrovik.p2p.ershixiong.utils.MyinJaxActivity;
import com.renrovik.p2p.ershixiong.utils.RevorseAnno;
import com.renrovik.p2p.ershixiong.vo.LoginAccountBean;

import java.util.ArrayList;
import java.util.List;

public class PersonalActivity extends BaseActivity implements MyinJaxActivity {
    /**
     * Names of the annotated view fields, spelled exactly as the fields are. They are passed to
     * RevorseAnno.addItemId.
     */
    public List<String> mList = new ArrayList<String>();
    @MyAnotas(id = R.id.s_nam_vlue_id)
    // 用户名
    public TextView name;
    @MyAnotas(id = R.id.s_phonm_vlue_id)
    // 手机号码
    public TextView phone;
    @MyAnotas(id = R.id.s_bang_cad_vlue_id)// 绑定的银行卡
    public TextView bank_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.self_info);
        initDate();

    }

    public void initDate() {
        mActivityActionBar.setImageButtonVisibility(1, 1);
        mActivityActionBar.setTitle("个人资料");
        mActivityActionBar.getRightButton().setOnClickListener(this);
        mList.add("name");
        mList.add("phone");
        mList.add("bank_num");

        // Must run before the setText calls below, because nothing else in this class assigns
        // name, phone or bank_num.
        RevorseAnno.addItemId((MyinJaxActivity) addInJaxActivity(), mList);
        bank_num.setOnClickListener(this);


        LoginAccountBean lab = jyApplication.getUserInfo();

        name.setText(lab.getRealname());

        // Keeps the first three and the last four characters, so 13812345678 becomes 138****5678.
        // The mobile must be non-null and at least four characters long, or the call throws.
        String phones = lab.getMobile().substring(0, 3) + "****" + lab.getMobile().substring(lab.getMobile().length() - 4, lab.getMobile().length());

        phone.setText(phones);

        // Only the exact string "0" counts as unbound. Any other value, null included, shows the
        // bound text.
        if ("0".equals(lab.getIsCard())) {
            bank_num.setText("未绑定");
        } else {
            bank_num.setText("已绑定");
        }
    }

    @Override
    public Activity addInJaxActivity() {
        return PersonalActivity.this;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.to_right_tag_id:
                DialogUtil.intent2MsgCenter(this);
                break;

            case R.id.s_bang_cad_vlue_id:   //跳到绑定银行界面
                Intent inte = new Intent(this, AddBankCardActivity.class);
                startActivity(inte);
                this.finish();

                break;
            default:
                break;
        }

    }

}
