/*
 * Part of the RxHttp stand-in (see rxhttp.RxHttpPlugins): a form request; multipart once a file is
 * added.
 */
package rxhttp.wrapper.param;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FormParam extends Param<FormParam> {

    private final List<Object[]> fields = new ArrayList<>();
    private final List<Object[]> files = new ArrayList<>();

    public FormParam(String url, String method) {
        super(url, method);
    }

    public FormParam add(String key, Object value) {
        fields.add(new Object[]{key, String.valueOf(value)});
        return this;
    }

    public FormParam addFile(String key, File file) {
        files.add(new Object[]{key, file});
        return this;
    }

    public FormParam addFiles(Map<String, ? extends File> fileMap) {
        for (Map.Entry<String, ? extends File> entry : fileMap.entrySet()) {
            addFile(entry.getKey(), entry.getValue());
        }
        return this;
    }

    @Override
    protected RequestBody getRequestBody() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Object[] field : fields) {
                form.add((String) field[0], (String) field[1]);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Object[] field : fields) {
            multipart.addFormDataPart((String) field[0], (String) field[1]);
        }
        for (Object[] entry : files) {
            File file = (File) entry[1];
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
            multipart.addFormDataPart((String) entry[0], file.getName(), RequestBody.create(file, mediaType));
        }
        return multipart.build();
    }
}
