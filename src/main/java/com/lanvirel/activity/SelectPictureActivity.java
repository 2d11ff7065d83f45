package com.lanvirel.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvirel.inn.R;
import com.lanvirel.model.bean.SelectPictureGallery;
import com.lanvirel.widget.MiotNaviBar;

import java.util.ArrayList;

/**
 * 相册多选（MIOT.ACTION_MULTIPLE_PICK）：设备上的图片新的在前，至多勾选 pic_num 张，完成时以 selected 返回。
 */
public class SelectPictureActivity extends BaseActivity {
    @BindView(R.id.mnNaviBar)
    MiotNaviBar mnNaviBar;
    @BindView(R.id.gvPicture)
    GridView gvPicture;
    private ArrayList<SelectPictureGallery> pictures = new ArrayList<SelectPictureGallery>();
    /** 按勾选的先后 */
    private ArrayList<SelectPictureGallery> selected = new ArrayList<SelectPictureGallery>();
    private int picNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_picture);
        ButterKnife.bind(this);
        picNum = getIntent().getIntExtra("pic_num", 1);
        setupNaviBar();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SelectPictureGallery picture = new SelectPictureGallery();
                picture.sdcardPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                pictures.add(picture);
            }
            cursor.close();
        }
        gvPicture.setAdapter(adapter);
        gvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SelectPictureGallery picture = pictures.get(position);
                if (picture.isSeleted) {
                    selected.remove(picture);
                } else if (selected.size() < picNum) {
                    selected.add(picture);
                } else {
                    Toast.makeText(SelectPictureActivity.this, "最多还能选" + picNum + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                picture.isSeleted = !picture.isSeleted;
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setupNaviBar() {
        mnNaviBar.setLeftBtnImage(R.drawable.ic_back);
        mnNaviBar.setNaviTitle("相册");
        mnNaviBar.setRightBtnTextAndColor("完成", getResources().getColor(R.color.text_red), 16.0F);
        mnNaviBar.setNaviOnClickedListener(new MiotNaviBar.NaviBarClickedListener() {
            @Override
            public void onClickedLeftBtn() {
                finish();
            }

            @Override
            public void onClickedRightBtn() {
                setResult(RESULT_OK, new Intent().putExtra("selected", selected));
                finish();
            }
        });
    }

    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public Object getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_gv_select_picture, parent, false);
            }
            ((SimpleDraweeView) convertView.findViewById(R.id.item_picture)).setImageURI(Uri.parse("file://" + pictures.get(position).sdcardPath));
            ((CheckBox) convertView.findViewById(R.id.item_picture_check)).setChecked(pictures.get(position).isSeleted);
            return convertView;
        }
    };
}
