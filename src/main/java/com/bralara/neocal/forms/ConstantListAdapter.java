/*
 * Lists every PhysicalConstant as a row and, when a row is tapped, pushes that constant's value
 * and unit into the shared CalcController. A row's position maps straight to the enum's
 * declaration order through values(), so getItemCount, binding and clicks all agree on which
 * constant a row holds. After a push, refreshActivity redraws the list and tells the host activity
 * to update if it listens.
 */
package com.bralara.neocal.forms;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import com.bralara.neocal.CalcController;
import com.bralara.neocal.Quantity;
import com.bralara.neocal.lite.R;

public final class ConstantListAdapter extends FormListAdapter {
    /**
     * Kept so that a click can refresh this activity after a constant is pushed.
     */
    private final Activity activity;

    public ConstantListAdapter(Activity activity) {
        super(R.layout.constant_list_item);
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activity = activity;
    }

    /**
     * The row shows the label, then the value formatted by CalcController. A space and the unit symbol are
     * appended only when the constant has a unit.
     */
    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        CalcController controller = CalcController.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(controller, "CalcController.getInstance()");
        PhysicalConstant constant = getConstant(position);
        View view = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
        TextView descriptionView = view.findViewById(R.id.description);
        Intrinsics.checkExpressionValueIsNotNull(descriptionView, "view.findViewById<TextView>(R.id.description)");
        descriptionView.setText(constant.getLabel());
        String str = controller.formatValue(constant.getValue());
        Quantity unit = constant.getUnit();
        if (unit != null) {
            str = str + " " + unit.getLabel();
        }
        TextView valueView = view.findViewById(R.id.value);
        Intrinsics.checkExpressionValueIsNotNull(valueView, "view.findViewById<TextView>(R.id.value)");
        valueView.setText(str);
        view.setOnClickListener(this);
    }

    /**
     * Indexes values() by position, so position must lie between 0 and getItemCount() - 1; for
     * example position 7 is SpeedOfLight, and a position past the last constant throws
     * ArrayIndexOutOfBoundsException.
     */
    public final PhysicalConstant getConstant(int position) {
        return PhysicalConstant.values()[position];
    }

    @Override
    public void onItemClick(int position) {
        PhysicalConstant constant = getConstant(position);
        // The unit may be null, and then the constant is pushed as a plain number.
        CalcController.getInstance().pushNumber(constant.getValue(), constant.getUnit());
        refreshActivity(activity);
    }

    @Override
    public int getItemCount() {
        return PhysicalConstant.values().length;
    }
}
