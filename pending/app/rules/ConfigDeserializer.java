/*
 * Turns one parsed element into a rule object or a grammar definition, and the typeId fixed at
 * construction chooses how. Ids 0 to 13 pass the element, target type and context unchanged to a
 * static method on a rule or LanguageConfiguration class and return its result. Any other id reads
 * grammar, name and scopeName, loads the grammar file's text, and wraps it with the optional
 * language configuration and embedded languages. It returns null if the file cannot be opened, has
 * an unsupported extension or fails to read.
 */
package app.rules;

import io.github.rosemoe.sora.langs.textmate.registry.model.DefaultGrammarDefinition;
import io.legado.app.data.entities.rule.BookInfoRule;
import io.legado.app.data.entities.rule.ContentRule;
import io.legado.app.data.entities.rule.ExploreRule;
import io.legado.app.data.entities.rule.ReviewRule;
import io.legado.app.data.entities.rule.SearchRule;
import io.legado.app.data.entities.rule.TocRule;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import errors.ErrorLog;

import org.eclipse.tm4e.languageconfiguration.internal.model.LanguageConfiguration;

import q5.e_2;

import sc.f_2;
import sc.g_2;
import sc.h_2;
import sc.i_2;
import sc.j_2;

import app.dispatch4.k_2;
import app.dispatch4.l_2;

public final class ConfigDeserializer implements g_2
{
    /**
     * Read on each call to pick the branch, so one instance always builds the same kind of object.
     */
    public final int typeId;

    public ConfigDeserializer(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public final Object a(h_2 element, Type type, f_2 context) {

        switch (this.typeId) {
            case 0:
                return (Object) BookInfoRule.c(element, type, context);
            case 1:
                return (Object) ContentRule.c(element, type, context);
            case 2:
                return (Object) ExploreRule.c(element, type, context);
            case 3:
                return (Object) ReviewRule.c(element, type, context);
            case 4:
                return (Object) SearchRule.c(element, type, context);
            case 5:
                return (Object) TocRule.c(element, type, context);
            case 6:
                return (Object) LanguageConfiguration.g(element, type, context);
            case 7:
                return (Object) LanguageConfiguration.l(element, type, context);
            case 8:
                return (Object) LanguageConfiguration.b(element, type, context);
            case 9:
                return (Object) LanguageConfiguration.k(element, type, context);
            case 10:
                return (Object) LanguageConfiguration.i(element, type, context);
            case 11:
                return (Object) LanguageConfiguration.h(element, type, context);
            case 12:
                return (Object) LanguageConfiguration.f(element, type, context);
            case 13:
                return (Object) LanguageConfiguration.a(element, type, context);
            default:
                // Reached for every typeId outside 0 to 13, negatives included; grammar, name and
                // scopeName are read as strings through g().
                j_2 jsonObject = element.e();
                String grammarPath = jsonObject.i("grammar").g();
                String name = jsonObject.i("name").g();
                String scopeName = jsonObject.i("scopeName").g();
                // Embedded languages are kept only when present and an instance of j_2; otherwise
                // the definition is returned without them.
                h_2 embeddedLanguages = jsonObject.i("embeddedLanguages");
                j_2 embeddedLanguagesObj = null;
                if (embeddedLanguages != null && embeddedLanguages instanceof j_2) {
                    embeddedLanguagesObj = embeddedLanguages.e();
                }
                h_2 languageConfiguration = jsonObject.i("languageConfiguration");
                // This is null when the entry is absent or is an i_2; otherwise it is the entry's
                // g() text.
                String json = languageConfiguration == null || languageConfiguration instanceof i_2 ? null : languageConfiguration.g();
                // A null stream skips all parsing, reaches the log call below and then returns
                // null.
                InputStream stream = og.a_2.m().r(grammarPath);
                if (stream != null) {
                    Charset charset = Charset.defaultCharset();
                    // 46 is '.', so the extension is the text after the last dot, trimmed and
                    // lower-cased: "langs/Java.tmLanguage" gives "tmlanguage". With no dot,
                    // lastIndexOf gives -1 and the whole path is used.
                    int dotIndex = grammarPath.lastIndexOf(46);
                    String ext = grammarPath.substring(dotIndex + 1).trim().toLowerCase();
                    int icontentType;
                    switch (ext) {
                        case "xml":
                            icontentType = 0;
                            break;
                        case "yml":
                            icontentType = 1;
                            break;
                        case "json":
                            icontentType = 2;
                            break;
                        case "yaml":
                            icontentType = 3;
                            break;
                        case "plist":
                            icontentType = 4;
                            break;
                        case "tmlanguage":
                            icontentType = 5;
                            break;
                        case "yaml-tmlanguage":
                            icontentType = 6;
                            break;
                        default:
                            icontentType = -1;
                    }
                    // content type of the grammar source, chosen by the file extension
                    int contentType;

                    // xml, plist and tmlanguage give 3; yml, yaml and yaml-tmlanguage give 2; json
                    // gives 1. So "Java.tmLanguage" maps to 5 and then to 3.
                    switch (icontentType) {
                        case 0:
                        case 4:
                        case 5:
                            contentType = 3;
                            break;
                        case 1:
                        case 3:
                        case 6:
                            contentType = 2;
                            break;
                        case 2:
                            contentType = 1;
                            break;
                        default:
                            ErrorLog.log("Unsupported file type: " + grammarPath);
                            // The stream is already open at this point, so it is closed before
                            // returning null.
                            try {
                                stream.close();
                            } catch (IOException e) {
                                e_2.o(e);
                            }
                            return null;
                    }

                    k00.a_2 grammarSource;
                    // The try-with-resources closes the reader, and with it the stream, on both
                    // success and failure; UTF-8 is used only if the charset were null.
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, charset==null? StandardCharsets.UTF_8:charset))) {
                        StringBuilder builder = new StringBuilder();
                        char[] buffer = new char[16384];

                        int read;
                        while((read = reader.read(buffer)) != -1) {
                            if(read > 0) {
                                builder.append(buffer, 0, read);
                            }
                        }

                        // Any exception while reading or building the source is passed to e_2.o
                        // and the method returns null.
                        grammarSource = new k00.a_2(grammarPath, builder, contentType);
                    } catch (Exception e) {
                        e_2.o(e);
                        return null;
                    }

                    DefaultGrammarDefinition definition = DefaultGrammarDefinition.withLanguageConfiguration(grammarSource, json, name, scopeName);
                    if (embeddedLanguagesObj != null) {
                        HashMap<String, String> map = new HashMap<>();
                        // Walks the entries of embeddedLanguagesObj.c, with b() yielding each next
                        // entry.
                        Iterator iterator = ((l_2) embeddedLanguagesObj.c.entrySet()).iterator();

                        while (((k_2) iterator).hasNext()) {
                            Map.Entry entry = ((k_2) iterator).b();
                            h_2 value = (h_2) entry.getValue();

                            // Values that are i_2 are skipped; every other value is stored under
                            // its key as its g() text.
                            if (!(value instanceof i_2)) {
                                map.put((String) entry.getKey(), value.g());
                            }
                        }

                        // An empty map still takes this path and returns the result of
                        // withEmbeddedLanguages.
                        return definition.withEmbeddedLanguages(map);
                    }

                    return definition;
                } else {
                    ErrorLog.log("grammar file can not be opened");
                }

                return null;
        }
    }
}
