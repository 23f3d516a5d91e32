/*
 * Shows a seating table. onCreate fills a 10 by 10 grid of identical SeatBean entries, hands it to
 * a TableAdapter on the TableLayout, and registers itself as the seat click listener, which only
 * logs the clicked row and column.
 */
package com.sylevo.intelligentteach.stumanager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.bean.SeatBean;
import com.sylevo.intelligentteach.widget.tableLayout.SeatClickListener;
import com.sylevo.intelligentteach.widget.tableLayout.TableAdapter;
import com.sylevo.intelligentteach.widget.tableLayout.TableLayout;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements SeatClickListener {

    private TableLayout tableLayout;
    List<List<BaseEntity>> content = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tableLayout = (TableLayout) findViewById(R.id.main_table);
        tableLayout.setClickListener(this);
        // The grid is filled before the adapter is built, so the adapter is given all 100 entries.
        initContent();
        tableLayout.setAdapter(new TableAdapter(content));
    }

    private void initContent() {
        for(int i = 0;i <10;i++){
            List<BaseEntity> row = new ArrayList<>();
            // Each of the 10 rows gets 10 seats, all carrying the same values.
            for(int col = 0;col <10;col++){
                row.add(new SeatBean("张三","1/5",""));
            }
            content.add(row);
        }
    }

    @Override
    public void clickItem(int row, int col, List<SeatBean> item) {
        Log.e("info","row--->"+row+",col---->"+col);
    }
}
