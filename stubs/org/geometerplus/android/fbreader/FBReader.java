/*
 * Stand-in for the reading engine's reader screen (the FBReader engine, a renderer, is not rebuilt): an activity
 * that takes the book it is opened with (extra INTENT_BOOK_DATA, a KMBook), shows its name and the text of its
 * first chapter (from the backend) with the number of pages the app's TypeSettingService lays it out in on this
 * screen, and plays the engine's text selection: the passage typed into the selection
 * field, when the page holds it, is the selection, which the selection menu hands to the app's typo report
 * (ReaderPageRouterEx.openReaderCorrect, with its paragraph) or dictionary (DictViewModel).
 */
package org.geometerplus.android.fbreader;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dalsavel.reader.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torlebex.newreader.engine.render.TypeSettingService;
import com.torlebex.newreader.selection.entity.WordInfo;
import com.torlebex.newreader.selection.viewmodel.DictViewModel;
import com.torlebex.qmreader.ReaderPageRouterEx;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmservice.reader.entity.KMBook;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import unnamed.ApiServiceFactory;
import unnamed.RxTransformers;

public class FBReader extends AppCompatActivity {
    /** The book's text as the engine downloads it. */
    public interface ChapterService {
        @Headers("KM_BASE_URL:bc")
        @GET("/api/v1/book/chapter")
        Observable<BaseGenericResponse<JsonObject>> firstChapter(@Query("id") String bookId);
    }

    private final List<String> paragraphs = new ArrayList<>();
    private KMBook book;
    private TextView pageView;
    private EditText selectionView;
    private Disposable request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        Object extra = getIntent().getSerializableExtra("INTENT_BOOK_DATA");
        book = extra instanceof KMBook ? (KMBook) extra : null;
        name.setText(book != null ? book.getBookName() : "");
        page.addView(name);
        if (book != null) {
            pageView = new TextView(this);
            pageView.setId(R.id.reader_page_text);
            page.addView(pageView);
            selectionView = new EditText(this);
            selectionView.setId(R.id.reader_selection);
            selectionView.setHint(R.string.reader_selection_hint);
            page.addView(selectionView);
            page.addView(menuButton(R.id.reader_menu_correct, R.string.reader_menu_correct));
            page.addView(menuButton(R.id.reader_menu_dict, R.string.reader_menu_dict));
            observeDictionary();
            request = ApiServiceFactory.getInstance().create(ChapterService.class).firstChapter(book.getBookId())
                    .compose(RxTransformers.ioMain()).subscribe(this::showChapter, error -> { });
        }
        setContentView(page);
    }

    @Override
    protected void onDestroy() {
        if (request != null) {
            request.dispose();
        }
        super.onDestroy();
    }

    private Button menuButton(int id, int text) {
        Button button = new Button(this);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(v -> onMenu(id));
        return button;
    }

    private void showChapter(BaseGenericResponse<JsonObject> response) {
        JsonObject chapter = response.getData();
        if (chapter == null) {
            return;
        }
        book.setBookChapterId(chapter.get("chapter_id").getAsString());
        book.setBookChapterName(chapter.get("chapter_name").getAsString());
        JsonArray texts = chapter.getAsJsonArray("paragraphs");
        StringBuilder text = new StringBuilder(book.getBookChapterName());
        for (int i = 0; i < texts.size(); i++) {
            paragraphs.add(texts.get(i).getAsString());
            text.append('\n').append(texts.get(i).getAsString());
        }
        DisplayMetrics screen = getResources().getDisplayMetrics();
        ZLTextModel model = new ZLTextModel(book.getBookId() + "/" + book.getBookChapterId(), paragraphs);
        int pages = new TypeSettingService().layoutBookPages(screen.widthPixels, screen.heightPixels, new BookModel(model),
                new AtomicBoolean(), 0).size();
        pageView.setText(text.append('\n').append(getString(R.string.reader_page_count, pages)));
    }

    /** The selected passage's paragraph, or -1 when the page does not hold it. */
    private int selectedParagraph(String selection) {
        for (int i = 0; i < paragraphs.size(); i++) {
            if (!selection.isEmpty() && paragraphs.get(i).contains(selection)) {
                return i;
            }
        }
        return -1;
    }

    private void onMenu(int id) {
        String selection = selectionView.getText().toString();
        int paragraph = selectedParagraph(selection);
        if (paragraph < 0) {
            return;
        }
        if (id == R.id.reader_menu_correct) {
            ReaderPageRouterEx.openReaderCorrect(this, book, selection, paragraphs.get(paragraph), paragraph);
        } else {
            new ViewModelProvider(this).get(DictViewModel.class).queryWordWithInit(selection, "", "reader");
        }
    }

    private void observeDictionary() {
        DictViewModel dict = new ViewModelProvider(this).get(DictViewModel.class);
        dict.getFontPathLiveData().observe(this, dict::loadWordInfo);
        dict.getWordInfoLiveData().observe(this, this::showWord);
        dict.getExceptionIntLiveData().observe(this, code ->
                Toast.makeText(this, R.string.reader_dict_no_entry, Toast.LENGTH_SHORT).show());
    }

    private void showWord(WordInfo word) {
        StringBuilder text = new StringBuilder();
        for (WordInfo.Entry.Definition definition : word.getEntry().getDefinitionList()) {
            text.append(definition.getPinyin());
            for (WordInfo.Entry.Definition.Section section : definition.getSectionList()) {
                for (WordInfo.Entry.Definition.Section.Sense sense : section.getSenseList()) {
                    text.append('\n').append(sense.getSense());
                }
            }
        }
        new AlertDialog.Builder(this).setTitle(selectionView.getText().toString()).setMessage(text).show();
    }
}
