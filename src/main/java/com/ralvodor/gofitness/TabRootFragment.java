package com.ralvodor.gofitness;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Root of one bottom-bar tab. It shows the tab's first fragment, whose class name MainProFitness
 * passes under "root", in its own container, and keeps the tab's back stack in its child fragment
 * manager, so screens opened inside the tab stay in it while other tabs are shown.
 */
public class TabRootFragment extends Fragment {

    public TabRootFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored tab gets its fragments back from the child fragment manager, so the first
        // fragment is added only once.
        if (savedInstanceState == null) {
            String root = getArguments().getString("root");
            Fragment fragment = getChildFragmentManager().getFragmentFactory()
                    .instantiate(requireContext().getClassLoader(), root);
            getChildFragmentManager().beginTransaction().add(R.id.nav_host_fragment, fragment).commit();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_root, container, false);
    }

    /**
     * Pops the newest entry of this tab's back stack. Returns false when the stack is empty, so
     * the caller can handle back itself.
     */
    public boolean popBackStack() {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }
}
