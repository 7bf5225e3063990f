/*
 * Looks up a selected word through a native dictionary SDK and turns the result into LiveData
 * events for the UI. queryWordWithInit checks the network and initializes the SDK once, in a
 * background Callable, before calling queryDict. A successful lookup stores the first JSON entry
 * in entity and starts a font download through fetchAndSaveFile and FontDownloadFunction, which
 * posts the saved font path. loadWordInfo then parses entity's XML off the caller thread and posts
 * a WordInfo carrying that font path. Every failure is posted as one of the ErrorCode values on
 * the inherited exception LiveData.
 */
package com.torlebex.newreader.selection.viewmodel;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.torlebex.newreader.selection.entity.DictEntity;
import com.torlebex.newreader.selection.entity.WordInfo;
import com.torlebex.qmreader.EventTracker;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.SdkConfig;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmsdk.base.repository.KMBaseViewModel;
import com.torlebex.qmsdk.tools.LogCat;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.StringReader;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import unnamed.DefaultObserver;
import unnamed.DictApi;
import unnamed.DictCallback;
import unnamed.DictResponse;
import unnamed.DictSdkManager;
import unnamed.GsonHolder;
import unnamed.NetworkUtil;
import unnamed.RxTransformers;
import unnamed.ApiServiceFactory;

public class DictViewModel extends KMBaseViewModel {
    
    public static String TAG = "DictViewModel";
    
    /**
     * Static, so it is shared by all instances. It is set only by the init Callable; once true,
     * later queries skip init. A failed init leaves it false, so the next call tries again.
     */
    public static boolean sdkInitialized = false;

    /**
     * Created lazily by getWordInfoLiveData, so read it through the getter rather than the field.
     */
    public MutableLiveData<WordInfo> wordInfoLiveData;
    public MutableLiveData<String> fontPathLiveData;

    /**
     * First entry of the most recent lookup. Each SDK success callback overwrites it, with null
     * when nothing was parsed. loadWordInfo reads it.
     */
    public DictEntity.Entity entity;

    public DictApi dictApi;
    /**
     * Used with replaceAll("") to strip every whitespace character from sense text; for example "a
     * b\tc" becomes "abc".
     */
    public Pattern whitespacePattern = Pattern.compile("\\s*|\t|\r|\n");

    public DictViewModel() {
        dictApi = ApiServiceFactory.getInstance().create(DictApi.class);
    }

    /**
     * Negative codes posted to the exception LiveData. SDK_UNAVAILABLE means no network; NO_ENTRY
     * covers init failure, an empty lookup or XML containing <math>; PARSE means the extras JSON
     * is bad; DOWNLOAD means the font fetch or save failed; EMPTY_RESULT means the XML gave no
     * entry; UNKNOWN means an SDK failure callback.
     */
    public interface ErrorCode {
        int ERROR_UNKNOWN = -100;
        int ERROR_PARSE = -99;
        int ERROR_SDK_UNAVAILABLE = -98;
        int ERROR_DOWNLOAD = -97;
        int ERROR_NO_ENTRY = -96;
        int ERROR_EMPTY_RESULT = -95;
    }


    public MutableLiveData<WordInfo> getWordInfoLiveData() {
        if (wordInfoLiveData == null) {
            wordInfoLiveData = new MutableLiveData<WordInfo>();
        }
        return wordInfoLiveData;
    }
    /**
     * 直接查询不做sdk初始化
     */
    public void queryWord(String word, String pattern, String from) {
        // Skips both the network check and SDK init, so callers must already know that init
        // succeeded.
        queryDict(word, pattern, from);
    }
    
    public void queryWordWithInit(String word, String pattern, String from) {
        // 检查网络是否可用
        if (!NetworkUtil.isNetworkAvailable()) {
            // Uses setValue, unlike the postValue calls elsewhere, so this method must run on the
            // main thread.
            getExceptionIntLiveData().setValue(ErrorCode.ERROR_SDK_UNAVAILABLE);
            return;
        }
        
        if (sdkInitialized) {
            queryDict(word, pattern, from);
        } else {
            // Init runs inside fromCallable, wrapped by applySchedulers, so the native init stays
            // off the calling path. The word arguments are captured for the follow-up query.
            RxTransformers.getInstance().applySchedulers(Observable.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    boolean isSuccess = false;
                    try {
                        // Only UnsatisfiedLinkError, meaning the native library is unavailable, is
                        // turned into false. Any other throwable from init reaches onError below.
                        DictSdkManager.getInstance().init(SdkConfig.getSdkConfig().getJudian_appKey(),
                                SdkConfig.getSdkConfig().getJudian_secretKey());
                        isSuccess = true;

                    } catch (UnsatisfiedLinkError e) {
                        // init failed
                    }
                    sdkInitialized = isSuccess;
                    return isSuccess;
                }
            }))
                    .subscribe(new DefaultObserver<Boolean>() {
                        @Override
                        public void doOnNext(Boolean aBoolean) {
                            if (aBoolean) {
                                queryDict(word, pattern, from);
                            } else {
                                // A false init result is reported as ERROR_NO_ENTRY, not as an SDK
                                // error.
                                getExceptionIntLiveData().postValue(ErrorCode.ERROR_NO_ENTRY);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            // Exceptions thrown by init also map to ERROR_NO_ENTRY.
                            getExceptionIntLiveData().postValue(ErrorCode.ERROR_NO_ENTRY);

                        }
                    });
        }
    }

    private void queryDict(String word, String pattern, String from) {
        // pattern and from are passed straight to the SDK. Results come back through the callback,
        // and the thread they arrive on is decided by the SDK, which is why postValue is used.
        DictSdkManager.getInstance().lookupWord(ReaderApplicationLike.getContext(), word, new DictCallback() {
            @Override
            public void onSuccess(DictResponse response) {
                String dictData = response.data;

                DictEntity.Entity entry = null;
                if (!TextUtils.isEmpty(dictData)) {
                    try{
                        // response.data is JSON. Any Gson exception is swallowed and leaves entry
                        // null, which is then reported as ERROR_NO_ENTRY.
                        DictEntity dictEntity = GsonHolder.getInstance().getGson().fromJson(dictData, DictEntity.class);
                        if (dictEntity != null && dictEntity.getEntries() != null && dictEntity.getEntries().size() > 0) {
                            // 现阶段取列表中的第一个 entry 展示
                            entry = dictEntity.getEntries().get(0);
                        } 
                    } catch (Exception ex) {

                    }
                }

                // Assigned even when null, so an entry from a previous word cannot be shown for
                // this one.
                entity = entry;
                // A result counts only when its XML is non-empty. Display waits on the font
                // download, whose saved path FontDownloadFunction posts to fontPathLiveData.
                if (entity != null && ! TextUtils.isEmpty(entity.getXml())) {
                    // 有效结果
                    try {
                        // 获取 extras
                        JSONObject extrasObj = new JSONObject(response.extras);
                        String ttfUrl = extrasObj.optString("ttf"); // 取出 ttf 字段值
                        downloadDictFont(ttfUrl);
                    } catch (Exception e) {
                        // Thrown when extras is null or not a JSON object. The entity stays set,
                        // but no font download starts.
                        getExceptionIntLiveData().postValue(ErrorCode.ERROR_PARSE);
                    }

                } else {
                    getExceptionIntLiveData().postValue(ErrorCode.ERROR_NO_ENTRY);
                }
               // Fires on every SDK success callback, including those that end in ERROR_NO_ENTRY
               // or ERROR_PARSE.
               EventTracker.trackClick("reader_longpress_dictionary_succeed");
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                // The SDK's own code and message are only logged. Observers always receive
                // ERROR_UNKNOWN.
                LogCat.d(TAG, "errorCode: " + errorCode + ", message: " + errorMessage);
                getExceptionIntLiveData().postValue(ErrorCode.ERROR_UNKNOWN);
            }
        }, pattern, from);
    }

    /**
     * Parses synchronously on the caller's thread, unlike loadWordInfo.
     */
    public WordInfo parseWordInfo(String xmlStr) {
        return parseXmlToWordInfo(xmlStr);
    }

    public void loadWordInfo(final String fontPath) {
        // With no entity from a prior successful lookup, this does nothing and posts no event.
        if (entity != null) {
            final String xmlStr = entity.getXml();
            // XML containing a <math> tag is rejected before parsing and reported as
            // ERROR_NO_ENTRY.
            if (xmlStr.contains("<math>")){
                getExceptionIntLiveData().postValue(ErrorCode.ERROR_NO_ENTRY);
                return;
            }
            RxTransformers.getInstance().applySchedulers(Observable.fromCallable(new Callable<WordInfo>() {
                @Override
                public WordInfo call() throws Exception {
                    return parseXmlToWordInfo(xmlStr);
                }
            })).subscribe(new DefaultObserver<WordInfo>() {
                @Override
                public void doOnNext(WordInfo wordInfo) {
                    // Parse exceptions produce a WordInfo with no entry, so they end up here as
                    // ERROR_EMPTY_RESULT. Runtime exceptions during parsing go to onError instead.
                    if (wordInfo.getEntry() != null) {
                        wordInfo.setFontPath(fontPath);
                        getWordInfoLiveData().postValue(wordInfo);
                    } else {
                        getExceptionIntLiveData().postValue(ErrorCode.ERROR_EMPTY_RESULT);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    getExceptionIntLiveData().postValue(ErrorCode.ERROR_EMPTY_RESULT);
                }
            });
        }
    }


    /**
     * Created lazily. FontDownloadFunction posts the saved file path here.
     */
    public MutableLiveData<String> getFontPathLiveData() {
        if (fontPathLiveData == null) {
            fontPathLiveData = new MutableLiveData<String>();
        }
        return fontPathLiveData;
    }
    
    public void downloadFile(String url, String destFileDir, String name) {
       fetchAndSaveFile(url, destFileDir, name);
    }

    public void downloadFont(String url) {
        downloadDictFont(url);
    }

    public DictEntity.Entity getEntity() {
        return entity;
    }



    private void downloadDictFont(String url) {
        // The directory and file name are fixed, so every download overwrites the same dict.ttf.
        String fontDir = BridgeManager.getFileConfig().getRootPath(ReaderApplicationLike.getContext()) + "/KmxsReader/dict";
        String fileName = "dict.ttf";
        fetchAndSaveFile(url, fontDir, fileName);
    }

    private void fetchAndSaveFile(String url, String destFileDir, String destFileName) {
        // observeOn(Schedulers.io()) moves the file write in FontDownloadFunction off the main
        // thread. That function posts its own success or failure, which is why doOnNext is empty.
        mViewModelManager.load(dictApi.fetchFontFile(url))
                .observeOn(Schedulers.io())
                .flatMap(new FontDownloadFunction(this, destFileDir, destFileName))
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void doOnNext(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Reached for request or stream errors before saving. Save failures are
                        // posted inside FontDownloadFunction and are not delivered here.
                        getExceptionIntLiveData().postValue(ErrorCode.ERROR_DOWNLOAD);
                    }
                });
    }

    /**
     * Walks the DOM tree entry > definition > pinyin or section > sense and fills matching
     * WordInfo objects. Parser exceptions are logged, and whatever was built so far is returned,
     * possibly with no entry.
     */
    private WordInfo parseXmlToWordInfo(String xmlStr){
        WordInfo result = new WordInfo();
        // 待处理xml字符串，用于构造xml Document
        String sourceString = xmlStr;
        try {
            // 构造Document对象
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = factory.newDocumentBuilder();
            InputSource is = new InputSource();
            //用来处理含有中文的Xml
            StringReader sr = new StringReader(sourceString);
            is.setCharacterStream(sr);
            Document doc = db.parse(is);

            // 获取根节点
            NodeList entryNodes = doc.getChildNodes();
            // 遍历所有< entry>
            for (int i = 0; i < entryNodes.getLength(); i++) {
                Node entryNode = entryNodes.item(i);
                // doc.getChildNodes returns the document's top-level nodes, so the root element
                // itself must be named entry.
                if (entryNode.getNodeName().equals("entry")) {
                    // 添加当前节点到 wordInfo
                    WordInfo.Entry entry = new WordInfo.Entry();
                    result.setEntry(entry);
                    // 遍历<entry>节点
                    NodeList defNodes = entryNode.getChildNodes();
                    for (int j = 0; j < defNodes.getLength(); j++) {
                        Node defNode = defNodes.item(j);
                        // Only element children are considered, so whitespace text between tags is
                        // skipped.
                        if (defNode.getNodeType() == Node.ELEMENT_NODE) {
                            if (defNode.getNodeName().equals("definition")) {
                                WordInfo.Entry.Definition definition = new WordInfo.Entry.Definition();
                                entry.addDefinition(definition);// 添加当前节点到上一级节点，也就是<entry>
                                NodeList defChildNodes = defNode.getChildNodes();
                                for (int k = 0;k < defChildNodes.getLength(); k++) { //  遍历块内部的item
                                    Node defChildNode = defChildNodes.item(k);
                                    if (defChildNode.getNodeType() == Node.ELEMENT_NODE) {
                                        if (defChildNode.getNodeName().equals("pinyin")) {
                                            // Takes the text of the first child of pinyin only, so
                                            // pinyin must contain at least one child node.
                                            String pinyin = defChildNode.getChildNodes().item(0).getTextContent(); // 取出 拼音
                                            definition.setPinyin(pinyin.trim());
                                        } else if (defChildNode.getNodeName().equals("tradition")) {
                                            // 繁体，忽略
                                        } else if (defChildNode.getNodeName().equals("variantion")) {
                                            // 异体，忽略
                                        } else if (defChildNode.getNodeName().equals("section")) {
                                            WordInfo.Entry.Definition.Section section = new WordInfo.Entry.Definition.Section();
                                            definition.addSectionList(section);
                                            // 遍历每个section 下包裹的sense
                                            NodeList sectionChildNodes = defChildNode.getChildNodes();
                                            for (int et = 0; et < sectionChildNodes.getLength(); et++) {
                                                Node sectionChildNode = sectionChildNodes.item(et);
                                                if (sectionChildNode.getNodeType() == Node.ELEMENT_NODE) {
                                                    if (sectionChildNode.getNodeName().equals("sense")) {
                                                        WordInfo.Entry.Definition.Section.Sense srcSense = new WordInfo.Entry.Definition.Section.Sense();
                                                        section.addSense(srcSense);
                                                        // 拼接 sense 中文
                                                        NodeList senseChildNodes = sectionChildNode.getChildNodes();
                                                        for (int l = 0; l < senseChildNodes.getLength(); l++) {
                                                            Node senseChildNode = senseChildNodes.item(l);
                                                            // Unlike the outer loops, this loop also takes text
                                                            // nodes. Each child except citation, sub and sup is
                                                            // whitespace-stripped and appended. For example,
                                                            // <sense>ab <b>c</b>d<sup>1</sup></sense> gives
                                                            // "abcd".
                                                            if (senseChildNode.getNodeName().equals("citation") || senseChildNode.getNodeName().equals("sub") || senseChildNode.getNodeName().equals("sup")) {
                                                                // 忽略引用，下标， 上标
                                                            } else {
                                                                String comSense = srcSense.getSense();
                                                                String text = whitespacePattern.matcher(senseChildNode.getTextContent().trim()).replaceAll("");
                                                                if (!TextUtils.isEmpty(comSense)) {
                                                                    text = comSense + text;
                                                                }
                                                                srcSense.setSense(text);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } // section 结束
                                    }
                                }
                            } // end definition 结束
                        }

                    }
                }
            }

        }catch (ParserConfigurationException e){
            Log.i("parseEnToCHStr",e.getMessage());
        }catch (SAXException e){
            Log.i("parseEnToCHStr",e.getMessage());
        }catch (IOException e){
            Log.i("parseEnToCHStr",e.getMessage());
        }

        return result;
    }



}
