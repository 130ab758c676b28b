/*
 * Shows the stored login entries as a list, with a category spinner and a search box in the
 * toolbar menu, backed by a SectionedListViewModel that is rebuilt each time the view is created.
 * onViewCreated() wires the list adapter and the add button, and sets observers that pass the view
 * model's sections, loading, empty, categories and selectedCategory values on to the list,
 * progress bar, placeholder and spinner. Choosing a category or typing a query starts new work,
 * whose results come back through the view model. Two activity-result launchers reload the list or
 * start a delete when a launched screen returns.
 */
package com.velsato.passwordmanager.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.PasswordApp;
import app.adapter.EntryAdapter;
import app.adapter.FieldTypeAdapter;
import app.core.DataRepository;
import app.core.DeleteCategoryRunner;
import app.core.DiffCallbacks;
import app.core.SearchCredentialsRunner;
import app.model.Category;
import app.model.Template;
import app.vault.base.ui.FragmentHost;
import app.viewmodel.DeleteCallback;
import app.viewmodel.SectionLoadCallback;
import app.viewmodel.SectionedListViewModel;
import app.util.AppUtil;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.velsato.passwordmanager.Activities.AddActivity;
import com.velsato.passwordmanager.free.R;

import java.util.ArrayList;
import java.util.List;

public class LoginFragment extends Fragment {
	public RecyclerView recyclerView;
	public EntryAdapter entryAdapter;
	public FragmentHost listener;
    public SectionedListViewModel viewModel;
    public LinearLayout placeholderLayout;
    public ProgressBar progressBar;
    /**
     * Set only in onCreateOptionsMenu(), so it can still be null when the selectedCategory
     * observer first fires; that observer checks for null before using it.
     */
    public Spinner categorySpinner;
	/**
	 * Created in onViewCreated(); the menu code and the observers both use it, so they depend on
	 * that method having run first.
	 */
	public FieldTypeAdapter categoryAdapter;
    /**
     * Registered in a field initializer so the launcher exists before the fragment is created, as
     * registerForActivityResult requires. Only RESULT_FIRST_USER triggers a reload; any other
     * result, such as a cancel, leaves the list unchanged.
     */
    public final ActivityResultLauncher<Intent> addEntryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_FIRST_USER) {
                if (viewModel != null) {
                    viewModel.reload();
                }
            }
        }
    });
	public final ActivityResultLauncher<Intent> viewEntryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
				@Override
				public void onActivityResult(ActivityResult result) {
					int resultCode = result.getResultCode();

						// Result code 2 is expected to carry the entry's list position in the
						// "pos" extra. If the extra is missing, pos is -1, and the range check
						// below drops it.
						if (resultCode == 2) {
							Intent data = result.getData();
							if(data == null || entryAdapter == null || viewModel == null){
								return;
							}
							
							int pos = data.getIntExtra("pos", -1);
							// pos must index the adapter's current list; with 3 items, for
							// example, only 0, 1 and 2 pass and any other value is ignored.
							if (pos < entryAdapter.getCurrentList().size() && pos >= 0) {
								Template template = entryAdapter.getCurrentList().get(pos);
								DataRepository repository = viewModel.repository;
								DeleteCallback callback = new DeleteCallback(viewModel);
								Handler handler = PasswordApp.mainHandler;
				                // The delete runs on the repository's executor. The DeleteCallback
				                // built around the view model and the app's main handler are
				                // handed to the runner for reporting back.
				                repository.executor.execute(new DeleteCategoryRunner(repository, template, callback, handler));
							}
						}
						else if (resultCode == Activity.RESULT_FIRST_USER) {
							if (viewModel != null) {
								viewModel.reload();
							}
						}

				}
	});
    /**
     * Set when AddActivity is launched and cleared in onResume(), so further taps before the
     * fragment resumes do not launch the add screen again.
     */
    public boolean addPending = false;

    /**
     * The entry list's listener: the adapter reaches this fragment through it.
     */
    public interface EntryListHost extends EntryAdapter.EntryListListener {
        LoginFragment getFragment();
    }


    /***
     * Metoda wywoływana po połączeniu się fragmentu z aktywnością
     */
@SuppressWarnings("ConstantConditions")
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// The host activity has to implement FragmentHost, because the add button calls
			// listener.skipNextLock(). Any other host gets a ClassCastException whose message
			// names the interface.
			listener = (FragmentHost) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString()
					+ "must implement" + FragmentHost.class.getSimpleName());
		}
	}

    /***
     * Metoda wywoływana przy tworzeniu Menu
     */
	@SuppressWarnings("ConstantConditions")
	@Override
	public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_main, menu);
		// The spinner is the action view of the menu's spinner item, and it is given the adapter
		// created in onViewCreated().
		categorySpinner = (Spinner) menu.findItem(R.id.spinner).getActionView();
		categorySpinner.setAdapter(categoryAdapter);
		categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				int pos = parent.getSelectedItemPosition();
				// Drops a selection outside the adapter's items, for example one reported while
				// the list is being refilled.
				if(pos <0 || pos >= categoryAdapter.getCount()){
					return;
				}

				Category category = categoryAdapter.getItem(pos);
				if (category == null) {
					return;
				}

				// The adapter keeps the selected index, separately from the spinner's own
				// selection.
				categoryAdapter.selectedPosition = parent.getSelectedItemPosition();
				int categoryId = category.id;
				// The selected category is set before loading, so its observer below selects the
				// same category in the spinner.
				viewModel.selectedCategory.setValue(categoryId);
				viewModel.loadPage(categoryId);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
		final SearchView searchView = (SearchView) menu.findItem(
				R.id.searchView).getActionView();
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Returning false leaves submit handling to SearchView's default; searching
				// happens on each text change instead.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String query) {
				// Filters the current page by title, field value or category name.
				viewModel.repository.executor.execute(new SearchCredentialsRunner(viewModel.repository,
						viewModel.selectedCategory.getValue(), query, new SectionLoadCallback(viewModel), PasswordApp.mainHandler));
				// Each change starts a search for the current selected category, and the results
				// come back to the view model through a SectionLoadCallback.
				return true;
			}
		});
	}


    /***
     * Metoda wywoływana przy tworzeniu widoku
     */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
					 Bundle savedInstanceState) {
		View rootView = inflater
				.inflate(R.layout.fragment_login, container, false);
		
		// turns on the options menu and refreshes it when the fragment is shown
		setHasOptionsMenu(true);

		return rootView;
	}

    /***
     * Metoda wywoływana po odłączeniu się fragmentu od aktywności
     */
	@Override
	public void onDetach() {
		super.onDetach();
		// Dropped on detach so the fragment keeps no reference to an activity that is going away.
		listener = null;
	}

    /***
     * Metoda wywoływana przy wznawianiu pracy fragmentu
     */
    @Override
    public void onResume() {
        super.onResume();
        // Coming back from AddActivity re-enables the add button.
        addPending = false;
    }

    /***
     * Metoda wywoływana po zwróceniu widoku
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A new view model each time the view is made, so entries and categories are read afresh.
        getViewModelStore().clear();

        viewModel = new ViewModelProvider(this).get(SectionedListViewModel.class);
        // templateDiff lets submitList() work out item-level changes between old and new lists.
        entryAdapter = new EntryAdapter(DiffCallbacks.templateDiff );
		// Only getFragment() is implemented here; the adapter uses it to reach this fragment.
		entryAdapter.listener = new EntryListHost() {
			@Override
			public LoginFragment getFragment() {
				return LoginFragment.this;
			}
        };
		recyclerView = view.findViewById(R.id.recyclerView);
		recyclerView.setAdapter(entryAdapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(),
				RecyclerView.VERTICAL, false));
		this.recyclerView.addItemDecoration(new DividerItemDecoration(this.recyclerView
				.getContext(), RecyclerView.VERTICAL));
		View addButton = view.findViewById(R.id.floatingActionButton);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
                // A tap is ignored while loading is true or not yet set, then while an add is
                // pending, and then once 10 or more entries are loaded. With loadedCount at 10,
                // for example, a toast shows the limit and no screen opens.
                if (viewModel.loading.getValue() == null || viewModel.loading.getValue()) {
                    return;
                }
				if (addPending) {
					return;
				}
				if (viewModel.loadedCount >= 10) {
					Toast.makeText(getContext(), R.string.maxEntriesReached,
							Toast.LENGTH_SHORT).show();
					return;
				}
                // addPending is set before the launch so a quick second tap is caught by the check
                // above. The host is told through skipNextLock(), and AppUtil.editedEntry is
                // cleared before AddActivity starts.
                addPending = true;
                listener.skipNextLock();
            AppUtil.editedEntry = null;
                addEntryLauncher.launch(new Intent(getActivity(), AddActivity.class), null);
			}
		});
        placeholderLayout = view.findViewById(R.id.ll_placeholder);
        progressBar = view.findViewById(R.id.progressBar);
        Context context=getContext();
		categoryAdapter = new FieldTypeAdapter(
				context, R.layout.item_spinner_category);
		categoryAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Toolbar toolbar = view.findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.login);
		toolbar.setTitleTextAppearance(getContext(), R.style.Toolbar_TitleText);
		if (getActivity() != null) {
			((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
		}

        // Observers are bound to the view's lifecycle, so they stop when the view is destroyed and
        // are added again with the next view.
        viewModel.sections.observe(this.getViewLifecycleOwner(), new Observer<List<Template>>() {
            @Override
			public void onChanged(List<Template> sectionedItems) {
                entryAdapter.submitList(sectionedItems);
                // The list is hidden when it has no items; the placeholder is handled on its own
                // by the empty observer below.
                if (sectionedItems.size() > 0) {
                    LoginFragment.this.recyclerView.setVisibility(View.VISIBLE);
                }else{
                    LoginFragment.this.recyclerView.setVisibility(View.GONE);
                }
            }
        });

        viewModel.loading.observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
				 if (isLoading) {
					progressBar.setVisibility(View.VISIBLE);
				 } else {
					progressBar.setVisibility(View.GONE);
				 }
			}
        });

        viewModel.empty.observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isEmpty) {
				 // The placeholder fades in each time empty becomes true, and is hidden without
				 // animation otherwise.
				 if (isEmpty) {
					 placeholderLayout.setVisibility(View.VISIBLE);
					 placeholderLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
				 } else {
					 placeholderLayout.setVisibility(View.GONE);
				 }
			}
        });


        viewModel.categories.observe(this.getViewLifecycleOwner(), new Observer<List<Category>>() {
			@Override
            public void onChanged(List<Category> categories) {

				// A copy, so a list delivered again does not get the fixed items twice.
				List<Category> list = new ArrayList<>(categories);
				// Both fixed items go to index 0, so the final order is "all" (id -1), then "no
				// category" (id 0), then the stored categories.
				list.add(0,new Category(0, getString(R.string.noCategory)));
				list.add(0,new Category(-1, getString(R.string.all)));
				// Clearing before adding replaces the spinner's items rather than adding to them.
				categoryAdapter.clear();
				categoryAdapter.addAll(list);
				categoryAdapter.notifyDataSetChanged();


            }
        });
        viewModel.selectedCategory.observe(this.getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer id) {
				// Finds the item with this id among the adapter's items; for example, id 0 matches
				// "no category" at index 1 and id -1 matches "all" at index 0.
				for(int i=0;i<categoryAdapter.getCount();i++){
					Category category = categoryAdapter.getItem(i);
					if(category.id == id){
							// Selecting the item already selected is skipped, as Android does, so the
							// listener does not set the category again.
							if (categorySpinner != null && categorySpinner.getSelectedItemPosition() != i) {
							categorySpinner.setSelection(i);
							}
						}
					}

            }
        });



    }
    
}
