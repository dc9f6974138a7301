/*
 * Template for dialog fragments whose layout is looked up by name. onCreateView makes the dialog
 * non-cancelable and reads arguments, then inflates the named layout. It then calls initViews,
 * bindListeners and updateViews in that order.
 */
package sdk.main.antiaddiction.ui.base;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sdk.main.platform.core.android.util.AppUtils;

/**
 * 弹窗基类: 读参数, 按名字加载布局, 再初始化视图、绑定监听、刷新视图; 不可取消
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract String getLayoutName();

    public abstract void initViews(View contentView);

    public abstract void bindListeners();

    public abstract void readArguments();

    public abstract void updateViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);
        // Arguments are read before inflating, so initViews and updateViews can rely on them.
        readArguments();
        // A name with no matching layout resolves to id 0, which inflate cannot load.
        View contentView = inflater.inflate(AppUtils.getLayoutId(getActivity(), getLayoutName()), container, false);
        initViews(contentView);
        bindListeners();
        updateViews();
        return contentView;
    }
}
