/*
 * Shows a list of calculator forms and opens the one the user taps. The list keeps only the forms
 * whose category is enabled in the current modes. When the activity's forms container is visible,
 * a tap swaps a fragment into that container; otherwise it starts an activity. Compact forms are
 * saved as lastForm in the shared calc state, and split view reopens that form on start.
 */
package com.bralara.neocal.forms

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.ListFragment
import com.bralara.neocal.CalcController
import com.bralara.neocal.lite.R

class FormList : ListFragment() {
    /**
     * True when the forms container is visible; it decides whether a tap swaps a fragment or
     * starts an activity.
     */
    private var splitView = false

    /**
     * A filtered subset of forms in the same order, so list positions index straight into it.
     */
    private lateinit var formItems: List<FormType>

    private fun selectForm(formType: FormType) {
        // Checks the row so the single-choice list in split view highlights the shown form.
        listView.setItemChecked(formItems.indexOf(formType), true)
        var fragment: FormFragment<*>? = null
        when (formType) {
            FormType.STACK -> fragment = StackFragment()
            FormType.REGISTERS -> fragment = UserRegistersFragment()
            FormType.TVM -> fragment = TvmFragment()
            FormType.AMORT -> fragment = AmortizationFragment()
            FormType.CASH_FLOW -> fragment = CashFlowFragment()
            FormType.STAT -> fragment = StatFragment()
            FormType.CONSTANTS -> fragment = ConstantsFragment()
            else -> {}
        }
        // Form types the when does not match leave fragment null, so the container keeps its
        // current content.
        if (fragment != null) {
            activity!!.supportFragmentManager.beginTransaction()
                    .replace(R.id.forms_container, fragment, formType.name)
                    .commit()
        }
    }

    override fun onListItemClick(list: ListView, v: View, position: Int, id: Long) {
        val formType = formItems[position]
        // Only compact forms are remembered; onActivityCreated restores this choice in split view.
        if (formType.isCompact) {
            CalcController.getInstance().calcState.lastForm = formType
        }
        if (splitView) {
            selectForm(formType)
        } else {
            // The action is the package name, a dot, then the form's tag; for example, package
            // "a.b" with tag "x" gives "a.b.x".
            val intent = Intent("${activity!!.packageName}.${formType.tag}")
            if (formType.isWide) {
                // Wide forms are started for a result, with request code 0.
                startActivityForResult(intent, 0)
            } else {
                startActivity(intent)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val modes = CalcController.getInstance().modes
        // Drops forms whose category is not an enabled feature.
        formItems = forms.filter { modes.hasFeature(it.category) }
        val activity = activity ?: throw IllegalStateException("activity should exist")

        // A visible forms container means forms are shown beside the list
        val formsContainer = activity.findViewById<View>(R.id.forms_container)
        splitView = formsContainer != null && formsContainer.visibility == View.VISIBLE
        // Labels share formItems' indices, so a clicked position maps back to its form.
        val labels = formItems.map { getString(it.titleId) }.toTypedArray()
        val adapter: ArrayAdapter<String>
        if (splitView) {
            listView.choiceMode = ListView.CHOICE_MODE_SINGLE
            adapter = ArrayAdapter(activity, R.layout.forms_split_list_item, labels)
        } else {
            adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, labels)
        }
        listAdapter = adapter
        if (splitView) {
            val lastForm = CalcController.getInstance().calcState.lastForm
            // With no remembered form, the registers form opens first.
            selectForm(lastForm ?: FormType.REGISTERS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                listView.divider?.setVisible(false, false)
                listView.dividerHeight = 0
            }
        }
    }

    companion object {
        /**
         * Sets the order of the list rows.
         */
        private val forms = listOf(
                FormType.STACK,
                FormType.REGISTERS,
                FormType.STAT,
                FormType.TVM,
                FormType.AMORT,
                FormType.CASH_FLOW,
                FormType.CONSTANTS
        )
    }
}
