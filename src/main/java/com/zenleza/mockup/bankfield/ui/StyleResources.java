package com.zenleza.mockup.bankfield.ui;

import com.zenleza.mockup.R;

/**
 * Style ids of the bank-detail input fields that BankFieldFactory builds.
 */
public final class StyleResources {

    public static final int Activity_Base = R.style.Activity_Base;
    public static final int Material_InputEditText = R.style.Material_InputEditText;
    public static final int Material_InputLayout = R.style.Material_InputLayout;
    public static final int Material_InputLayout_Error = R.style.Material_InputLayout_Error;
    public static final int Material_InputLayout_Helper = R.style.Material_InputLayout_Helper;
    public static final int Material_InputLayout_Hint = R.style.Material_InputLayout_Hint;

    private StyleResources() {
    }
}
