/*
 * Builds and shows the app's custom dialogs: a loading spinner, plain notices, volunteer
 * registration and conduct-rule notices, appointment and report forms, a QR code card, a shortcut
 * to the app's system settings, confirm prompts and a three-way choice. Each method inflates its
 * own layout and wraps it in an AlertDialog, a MyDialog or a plain Dialog. It then fills in text
 * and wires buttons that dismiss the dialog, some of them first passing input or a choice to the
 * caller's callback. No fields are kept, so each dialog is reached only through the returned
 * reference or the listeners that dismiss it. Several methods clear the window background and
 * install the custom view only after show().
 */
package com.obdedex.civilizationjn.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdedex.civilizationjn.R;
import com.obdedex.civilizationjn.callback.CancerConfirmCallBack;
import com.obdedex.civilizationjn.callback.ChoiceMapCallBack;
import com.obdedex.civilizationjn.callback.MakeAppointmentCallBack;
import com.obdedex.civilizationjn.callback.RegisterVolunteerCallBack;
import com.obdedex.civilizationjn.callback.TipOffCallBack;
import com.obdedex.civilizationjn.view.MyDialog;

/**
 * Has only static methods and no fields, so callers use it without creating an instance.
 */
public class DialogUtil {

    /**
     * Returns the loading dialog without showing it, so the caller decides when to show and when
     * to dismiss it. The animation is already started on the image before the dialog appears, and
     * tapping outside the dialog does not close it.
     */
    public static Dialog createLoadingDialog(Context context, String msg, boolean isCancel) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's XML layout parameters are not kept; the dialog
        // gets explicit size parameters when its content is set.
        View v = inflater.inflate(R.layout.prograss_dialog, null);// 得到加载view
        LinearLayout layout = v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = v.findViewById(R.id.img);
        TextView tipTextView = v.findViewById(R.id.tipTextView);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_animation);

        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        // The look of the window comes from the loading_dialog style resource rather than from
        // code.
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCanceledOnTouchOutside(false);// 点击外部不可取消
        // Only the inner layout found by dialog_view is installed, stretched to fill the dialog,
        // because inflating without a parent left it with no usable size parameters.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;

    }
    /**
     * Shows msg in the shared notify layout with a single button that only dismisses. No callback
     * is taken, so the caller is not told when the user closes it.
     */
    public static void showInfoDialog(final Context context,String msg ) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.dialog_notify, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();

        // The window attributes are asked to wrap the content and sit centered; the null checks
        // skip this step when no window or attributes are available.
        Window dialogWindow = dialog.getWindow();
        if (dialog != null && dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
            }
        }

        // 背景透明
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        // show() comes before setContentView because an AlertDialog installs its own default
        // content when first shown; setting the custom view afterwards replaces that content
        // instead of being overwritten by it.
        dialog.show();
        dialog.getWindow().setContentView(v);

        Button next = v.findViewById(R.id.next);
        TextView detail = v.findViewById(R.id.detail);
        // The message is set after the view is already on screen; the TextView redraws with the
        // new text.
        detail.setText(msg);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialog.dismiss();
            }
        });

        // The dialog is already showing at this point, so this call does not open a second window.
        dialog.show();

    }

    /**
     * Shows the volunteer registration notice in two text blocks. The close icon dismisses without
     * telling the caller. The next button reports onSuccess when a callback was given and then
     * dismisses, so with a null callBack the next button behaves like close.
     */
    public static void showexPlainDialog(final Context context , final RegisterVolunteerCallBack callBack) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.dialog_plain_notify, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();

        Window dialogWindow = dialog.getWindow();
        if (dialog != null && dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
            }
        }

        // 背景透明
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.getWindow().setContentView(v);

        Button next = v.findViewById(R.id.next);
        TextView detail = v.findViewById(R.id.detail);
        TextView detail1 = v.findViewById(R.id.detail1);
        // The title id comes from cn.bertsir.zbar.R rather than the app's R; it resolves only if
        // the inflated layout has a view with that id, otherwise title is null and the next line
        // throws.
        TextView title = v.findViewById(cn.bertsir.zbar.R.id.title);
        ImageView close = v.findViewById(R.id.close);
        // The embedded newline splits the title over two lines.
        title.setText("江宁区新时代文明实践志愿者\n"+"注册须知");
        // First block holds the eligibility, rights and duties sections, with each numbered item
        // ending in a newline so the TextView shows one item per line.
        detail.setText("一、成为注册志愿者的基本条件：\n" +
                "1、年满18周岁，具有完全民事行为能力；未成年人须年满8周岁，并提交家长书面证明及监护人电话。\n" +
                "2、具备参加志愿服务相应的基本能力和身体素质。\n" +
                "3、遵守《志愿服务条例》及江宁区志愿者的各项章程和各项管理制度。\n" +
                "4、在江宁区常住、学习或工作。\n" +
                "二、志愿者的相关权利：\n" +
                "1、参加志愿服务活动\n" +
                "2、接受相关的志愿服务培训\n" +
                "3、要求获得从事志愿服务的必需条件和必要保障。\n" +
                "4、优先获得他人提供的志愿服务。\n" +
                "5、对志愿服务工作提供意见和建议。\n" +
                "6、相关法律、法规、政策所赋予的权利。\n" +
                "7、可申请注销志愿者身份（志愿者身份自由）\n"+
                "三、志愿者相关义务：\n" +
                "1、遵守国家法律法规和志愿者组织的相关规定。\n" +
                "2、履行志愿服务承诺，传播志愿服务理念。\n" +
                "3、自觉维护志愿者组织和志愿者形象。\n" +
                "4、自觉维护服务对象的合法权益。\n" +
                "5、自觉抵制以志愿者身份从事盈利活动或其他违背社会公德的活动（行为）。\n" +
                "6、在志愿服务过程中服从新时代文明实践中心的安排，注意人身、财产安全。\n"+
                "7、成年人志愿者注册首年度参加志愿服务不少于1次，未达标的，区新时代文明实践中心有权注销该志愿者的注册信息，并不得享受志愿者优待权益。\n"+
                "8、保守服务对象的秘密和隐私。");
        // Second block covers how service time is recorded and the yearly hour thresholds for the
        // star and higher levels.
        detail1.setText("四、志愿者星级认定：\n" +
                "1、参加志愿服务活动需现场通过《文明江宁》APP扫描签到、签离。以计算志愿服务时间。\n" +
                "2、志愿服务时间以《文明江宁》APP统计时间为准\n" +
                "3、年度参加志愿服务时长达到50、100、170、250、300小时分别认定为一星至五星志愿者，并颁发星级证书给予相应奖励。时长达到300、400、500小时分别认定为青铜、黄金、白金志愿者，并颁发证书给予相应奖励。\n" +
                "具体奖励措施以区文明办志愿者管理办法为准。");

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets callers show the notice without wanting a follow-up action.
                if (callBack != null){
                    callBack.onSuccess();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Same shape as showexPlainDialog, but shows the platform's user conduct rules as one block.
     * The title view is looked up but not changed, so it keeps the text from the layout. Next
     * reports onSuccess when a callback exists and then dismisses.
     */
    public static void showRegisterPlainDialog(final Context context, final RegisterVolunteerCallBack callBack) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.dialog_register_notify, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();

        Window dialogWindow = dialog.getWindow();
        if (dialog != null && dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
            }
        }

        // 背景透明
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.getWindow().setContentView(v);

        Button next = v.findViewById(R.id.next);
        TextView detail = v.findViewById(R.id.detail);
        TextView title = v.findViewById(cn.bertsir.zbar.R.id.title);
        ImageView close = v.findViewById(R.id.close);

        // The rules are one long string of chapters and numbered clauses joined with newlines; the
        // TextView shows it unchanged.
        detail.setText("第一章 总 则\n" +
                "为了构建和谐、法治、健康的网络环境，维护“文明江宁”秩序，更好的保障用户合法权益，为用户提供绿色、健康的生态环境，“文明江宁”根据现行法律法规制定本规定。\n" +
                "第二章 基本原则\n" +
                "一、本规定适用于“文明江宁”所有用户。\n" +
                "二、“文明江宁”管理中心将根据现行法律法规对“文明江宁”的用户和发布在“文明江宁”的内容进行管理。采取的措施包括但不限于更改或删除用户发布的内容、暂停或终止用户使用“文明江宁”的权利。\n" +
                "三、“文明江宁”负责本管理规定的最终解释。\n" +
                "四、用户访问或使用“文明江宁”，即视为同意接受本规定的全部内容。\n" +
                "第三章 违法违规\n" +
                "一、“文明江宁”对违法违规行为界定，依据现行法律法规，包括但不限于《中华人民共和国网络安全法》、《互联网信息服务管理办法》、《互联网社交服务管理规定》、《互联网危险物品信息发布管理规定》及《互联网用户账号名称管理规定》的相关内容，同时坚守《七条底线》的倡议。\n" +
                "二、不得制作、复制、发布、传播含以下违法违规内容的信息：\n" +
                "（一）反对宪法确定的基本原则的；\n" +
                "（二）危害国家安全，泄露国家秘密，颠覆国家政权，破坏国家统一的；\n" +
                "（三）损害国家荣誉和利益的；\n" +
                "（四）煽动民族仇恨、民族歧视，破坏民族团结的；\n" +
                "（五）破坏国家宗教政策，宣扬邪教和封建迷信的；\n" +
                "（六）散布谣言，扰乱社会秩序，破坏社会稳定的；\n" +
                "（七）宣扬淫秽、色情、赌博、暴力、凶杀、恐怖或者教唆犯罪的；\n" +
                "（八）煽动非法集会、结社、游行、示威、聚众扰乱社会秩序的；\n" +
                "（九）侮辱或者诽谤他人，侵害公民个人隐私等他人合法权益的；\n" +
                "（十）以非法民间组织名义活动的；\n" +
                "（十一）诱导未成年人违法犯罪和渲染暴力、色情、赌博、恐怖活动的；\n" +
                "（十二）危害社会公德，损害民族优秀文化传统的；\n" +
                "（十三）含有法律、行政法规禁止的其他内容的。\n" +
                "第四章 恶意行为\n" +
                "一、“文明江宁”对恶意行为界定，依据现行法律法规，以维护社会公序良俗，保护“文明江宁”商业秩序和用户体验为出发点制定。\n" +
                "二、 不得发布含违规营销、垃圾广告、恶意推广内容的信息：\n" +
                "（一）注册大量帐号，扰乱社区正常秩序；\n" +
                "（二）通过机器或软件等非人力手段发送垃圾信息；\n" +
                "（三）单个帐号多次发布包含垃圾信息的内容；\n" +
                "（四）恶意规避垃圾广告内容审核的广告内容；\n" +
                "（五）不规范转载、改编、翻录他人作品同时加入推广营销内容；\n" +
                "（六）多个广告帐号互相配合发布包含垃圾广告的内容；\n" +
                "（七）发布欺骗性的恶意营销内容，如通过伪造信息、冒充他人等方式恶意营销；\n" +
                "（八）发布违法营销信息，如限制流通物品信息、金融诈骗信息、钓鱼网站信息等；\n" +
                "（九）通过“文明江宁”账户进行任何形式的洗钱或涉嫌从事类似行为的。\n" +
                "三、不得发布含恶意盗取作品、违规拍屏、侵权转发及涉嫌抄袭的信息：\n" +
                "（一）恶意盗取他人作品内容；\n" +
                "（二）恶意拍屏、转录他人作品内容；\n" +
                "（三）无版权、无授权转发他人作品内容；\n" +
                "（四）不注明出处或标识转载他人内容，涉嫌内容抄袭。\n" +
                "四、不得发布含恶意炒作、造谣、误导他人、虚假伪造内容的信息：\n" +
                "（一）恶意炒作，以获取非法利益；\n" +
                "（二）造谣，发布虚假不实信息；\n" +
                "（三）以骇人视听的内容误导他人；\n" +
                "（四）用户身份或资质造假。\n" +
                "五、不得发布含违反公序良俗、社会道德，及影响未成年人身心发展内容的信息：\n" +
                "（一）宣扬低俗内容；\n" +
                "（二）从事危险行为；\n" +
                "（三）展现暴力、血腥以及含有骇人成分内容；\n" +
                "（四）传播负面、消极内容，引起社会负面舆论，破坏社会秩序；\n" +
                "（五）展示未取得文化行政部门内容审查批准文号或备案编号的网络游戏产品；\n" +
                "（六）破坏生态环境，危害受法律保护的野生动植物；\n" +
                "（七）内容令人反感或引起强烈不适；\n" +
                "（八）损害未成年人身心健康发展；\n" +
                "（九）其他违反公序良俗及社会道德的内容。\n" +
                "第五章 用户纠纷\n" +
                "一、“文明江宁”对用户纠纷界定，依据现行法律法规，以维护社会公序良俗，保护“文明江宁”商业秩序和用户体验为出发点制定。\n" +
                "二、不得发布含人身攻击内容的信息：\n" +
                "（一）以侮辱性言论伤害他人，包括但不限于羞辱、谩骂、攻击；\n" +
                "（二）以诽谤、刻意捏造信息破坏他人信誉；\n" +
                "（三）通过肖像篡改，修改他人肖像且令他人不能接受；\n" +
                "（四）通过诅咒、直接骚扰、恐吓、威胁、诽谤“文明江宁”用户，或者其他发布在“文明江宁”诅咒第三方的内容；\n" +
                "（五）恶意煽动“文明江宁”用户攻击、孤立或以其他手段不友善地对待其他第三方的内容；\n" +
                "（六）歧视他人，因民族、种族、宗教、性取向、性别、年龄、地域、生理特征等身份或者归类而歧视、侮辱、攻击他人。\n" +
                "三、不得发布含冒充他人内容的信息：通过用户名、头像、背景、简介、上传作品等各类自我说明，暗示自己与他人或机构相等同或有关联。\n" +
                "四、不得发布含泄露他人隐私内容的信息：\n" +
                "（一）泄漏个人信息：公开他人真实姓名、身份证号、电话号码、家庭住址。用户已公开或授权公开的除外，涉及公共利益的除外；\n" +
                "（二）泄漏其他信息：公开他人不愿被知悉的不危害社会的信息。如：性取向、生理及心理缺陷、财产状况、邮件、通讯录、聊天记录等。\n" +
                "五、不得发布含骚扰他人内容的信息：\n" +
                "（一）以私信等方式向他人发送不合适诉求，引起他人反感；\n" +
                "（二）以私信等方式对他人反复发送重复、近似、诉求相同的信息；\n" +
                "（三）重复发布干扰正常用户体验的内容。\n" +
                "第六章 社区管理\n" +
                "一、“文明江宁”团队通过主动发现和接受用户举报两种方式发现违规行为。\n" +
                "二、文明江宁”团队根据现行法律法规和本规定，处理违规行为。\n" +
                "三、违规处理的方式包括，内容处理、帐号处理和社交处理：\n" +
                "（一）内容处理包括：限制播放范围、删除等；\n" +
                "（二）帐号处理包括：限制播放范围、冻结等；\n" +
                "（三）社交处理包括：中止播放、解除权限、冻结等。\n" +
                "第七章 附则\n" +
                "一、本规定的订立、执行和解释及争议的解决均应适用中国法律并受中国法院管辖。如双方就本规定内容或其执行发生任何争议，双方应尽量友好协商解决；协商不成时，任何一方均可向“文明江宁”平台所在地的人民法院提起诉讼。\n" +
                "二、使用“文明江宁”服务的过程中应当遵守当地相关的法律法规，并尊重当地的道德和风俗习惯。如果用户行为违反了当地法律法规或道德风俗，用户应当为此独立承担责任。用户应避免因使用本服务而使“文明江宁”卷入政治和公共事件，否则“文明江宁”有权暂停或终止其服务。\n" +
                "三、“文明江宁”团队可依照互联网发展的不同阶段，随着社区管理经验的不断丰富，出于维护“文明江宁”秩序的目的，不断完善本规定。用户应能反复查看本规定，以便获得最新信息。\n" +
                "四、本规定自2019年04月12日起施行。");

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callBack makes next act as a plain close, just like the close icon.
                if (callBack != null){
                    callBack.onSuccess();
                }
                dialog.dismiss();
            }
        });
        dialog.show();


    }

    /**
     * Collects a name and a phone number. Invalid input shows a toast and leaves the dialog open;
     * only input that passes all three checks reaches onConfirm, after which the dialog closes.
     */
    public static void showMakeAppointmentDialog(final Context context , final MakeAppointmentCallBack callBack) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.dialog_make_appointment, null);
        // The view is handed to the MyDialog constructor and no setContentView follows, unlike the
        // methods that install their view after show().
        final MyDialog dialog = new MyDialog(context,v);
        Window window = dialog.getWindow();
        if ( null !=window){
            WindowManager.LayoutParams p = window.getAttributes();
            if (p!=null){
                p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                p.gravity = Gravity.CENTER;
            }
        }
        Button ok = v.findViewById(R.id.ok);
        Button cancer = v.findViewById(R.id.cancer);
        final EditText name = v.findViewById(R.id.name);
        final EditText phone = v.findViewById(R.id.phone);

        // The cancer button dismisses without calling the callback, so the caller only hears about
        // confirmed input.
        cancer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure. For example, with both fields
                // empty only the name toast appears, and the phone is checked only once a name
                // exists.
                if (TextUtils.isEmpty(name.getText().toString())){
                    Toast.makeText(context,"请输入姓名",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(phone.getText().toString())){
                    Toast.makeText(context,"请输入手机号码",Toast.LENGTH_SHORT).show();
                    return;
                }
                // A non-empty phone must also pass MUtils.isMobileNumber. The text is not trimmed,
                // so whatever that helper accepts is passed on exactly as typed.
                if (!MUtils.isMobileNumber(phone.getText().toString())){
                    Toast.makeText(context,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                    return;
                }
                // onConfirm is called without a null check, so callers must pass a callback. The
                // dialog is dismissed only after the callback returns.
                callBack.onConfirm(name.getText().toString(),phone.getText().toString());
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Single-field version of the appointment form. Empty report text shows a toast and keeps the
     * dialog open; any other text goes to onConfirm and closes it.
     */
    public static void showTipOffDialog(final Context context , final TipOffCallBack callBack) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.dialog_tip_off, null);
        final MyDialog dialog = new MyDialog(context,v);
        Window window = dialog.getWindow();
        if ( null !=window){
            WindowManager.LayoutParams p = window.getAttributes();
            if (p!=null){
                p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                p.gravity = Gravity.CENTER;
            }
        }
        Button ok = v.findViewById(R.id.ok);
        Button cancer = v.findViewById(R.id.cancer);
        final EditText content = v.findViewById(R.id.content);

        cancer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text passes, since TextUtils.isEmpty rejects only null or
                // zero-length strings.
                if (TextUtils.isEmpty(content.getText().toString())){
                    Toast.makeText(context,"请输入举报内容",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The callback is called without a null check, so callers must supply one.
                callBack.onConfirm(content.getText().toString());
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * A notice whose only button closes the calling screen as well as the dialog. It reuses the
     * notify layout from showInfoDialog with a different button label.
     */
    public static void showSuccessotifyDialog(final Context context,String detailStr){
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_notify, null);
        // Unlike showMakeAppointmentDialog, the layout is also installed again after show(), in
        // the same order the AlertDialog methods use.
        final MyDialog dialog = new MyDialog(context, layout);
        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams p = window.getAttributes();
            if (p != null) {
                p.height = ViewGroup.LayoutParams.WRAP_CONTENT;//此处可以设置dialog高度
                p.width = ViewGroup.LayoutParams.WRAP_CONTENT;//宽度
                p.gravity = Gravity.CENTER;
            }
        }
        // 背景透明
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.getWindow().setContentView(layout);

        // 确定
        Button next = layout.findViewById(R.id.next);
        //内容
        TextView detail = layout.findViewById(R.id.detail);
        detail.setText(detailStr);
        // Overrides the label that the shared notify layout gives this button.
        next.setText("返回");
        // The click casts context to Activity and calls finish() before dismiss(). A context that
        // is not an Activity makes the cast throw, and the dialog then stays open.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
                dialog.dismiss();
            }
        });

        // The dialog is already showing here, so this call opens no second window.
        dialog.show();
    }

    /**
     * Shows the caller's view as the whole dialog and returns the dialog already showing, so the
     * caller keeps the reference to dismiss it. The view must not already have a parent, because
     * installing it adds it to the dialog's window.
     */
    public static AlertDialog createPayDialog(Context context,View v){

        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Clears the default dialog background so only the supplied view is drawn; no size or
        // gravity is set on the window here.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.getWindow().setContentView(v);
        return dialog;
    }
    /*** 跳转 app 权限设置页面*/
    public static void showNotifyDialog(final Context context , String str ){
        // Shows str with a button relabeled to prompt enabling a setting. The button opens this
        // app's system details screen, and the dialog is dismissed only after that screen is
        // launched.
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_notify, null);
        final MyDialog dialog = new MyDialog(context, layout);
        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams p = window.getAttributes();
            if (p != null) {
                p.height = ViewGroup.LayoutParams.WRAP_CONTENT;//此处可以设置dialog高度
                p.width = ViewGroup.LayoutParams.WRAP_CONTENT;//宽度
                p.gravity = Gravity.CENTER;
            }
        }
        // 背景透明
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        // The dialog is shown once, at the step above; the click listener is attached while it is
        // already on screen.
        dialog.getWindow().setContentView(layout);

        //内容
        TextView detail = layout.findViewById(R.id.detail);
        // 确定
        Button next = layout.findViewById(R.id.next);
        detail.setText(str);
        next.setText("去开启");

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent localIntent = new Intent();
                // NEW_TASK lets startActivity work even when context is not an Activity.
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // On API level 9 and above, the standard details action is used with a URI of
                // scheme package that carries this app's package name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    // Older releases lack that action, so the settings app's details activity is
                    // named explicitly and given the package name as an extra.
                    localIntent.setAction(Intent.ACTION_VIEW);
                    localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
                }
                // The activity is started before dismiss(); if no activity handles the intent,
                // startActivity throws and the dialog remains.
                context.startActivity(localIntent);
                dialog.dismiss();
            }
        });

    }

    /**
     * Shows a card with title and a QR code image generated from str. The exit button only
     * dismisses.
     */
    public static void showQrCodeDialog(final Context context,String title,String str ){
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_qr_info, null);
        final MyDialog dialog = new MyDialog(context, layout);

        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams p = window.getAttributes();
            if (p != null) {
                p.height = ViewGroup.LayoutParams.WRAP_CONTENT;//此处可以设置dialog高度
                p.width = ViewGroup.LayoutParams.WRAP_CONTENT;//宽度
                p.gravity = Gravity.CENTER;
            }
        }
        // 背景透明
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.getWindow().setContentView(layout);

        Button exit = layout.findViewById(R.id.exit);
        ImageView img = layout.findViewById(R.id.qrImage);

        // Uses the same library id for the title as the registration notices, so the QR layout
        // must also define it.
        TextView titleTxt = layout.findViewById(cn.bertsir.zbar.R.id.title);
        titleTxt.setText(title);
        // The bitmap comes from ZXingUtils.createQRImage, called with str and the sizes 250 and
        // 250 on the calling thread while the dialog is already visible.
        img.setImageBitmap(ZXingUtils.createQRImage(str,250,250));

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog is already showing, so this call opens no second window.
        dialog.show();

    }



    /**
     * Two-button prompt on the cancel-confirm layout. Cancer just dismisses, while confirm calls
     * onConfirmCancer and then dismisses. Both button labels are set in code, replacing the
     * layout's own.
     */
    public static void showConfirmDialog(final Context context , String content , final CancerConfirmCallBack cancerConfirmCallBack){

        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.dialog_cancer_confirm, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();

        // No window size or gravity is changed here, so the dialog keeps AlertDialog's default
        // window placement; only the background is cleared.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.getWindow().setContentView(v);

        Button cancer = v.findViewById(R.id.cancer);
        Button confirm = v.findViewById(R.id.confirm);
        confirm.setText("确认");
        cancer.setText("取消");

        TextView detail = v.findViewById(R.id.detail);

        detail.setText(content);

        cancer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The callback is called without a null check, so callers must pass one; the dialog
               // closes after it returns.
               cancerConfirmCallBack.onConfirmCancer();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Offers three text rows. Each row reports its own fixed code to onChoice and then closes the
     * dialog, and there is no separate cancel button in code.
     */
    public static void showChoiceMapDialog(final Context context , final ChoiceMapCallBack callBack){
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.dialog_choice_map, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.getWindow().setContentView(v);

        TextView gadoeMap = v.findViewById(R.id.gaode);
        TextView baiduMap = v.findViewById(R.id.baidu);
        TextView tengxunMap = v.findViewById(R.id.tengxun);

        gadoeMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes are passed as strings, not numbers: the rows report "0", "1" and "2", and
                // the callback must map those back to the tapped row.
                callBack.onChoice("0");
                dialog.dismiss();
            }
        });

        baiduMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onChoice("1");
                dialog.dismiss();
            }
        });

        tengxunMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is called without a null check for every row, so callers must
                // supply one.
                callBack.onChoice("2");
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Same as showConfirmDialog except that the confirm button reads as an apply action. The two
     * differ only in that label and in the text the caller passes.
     */
    public static void showToApplyDialog(final Context context ,String contnet , final CancerConfirmCallBack callBack){

        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.dialog_cancer_confirm, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        dialog.getWindow().setContentView(v);

        Button cancer = v.findViewById(R.id.cancer);
        Button confirm = v.findViewById(R.id.confirm);
        confirm.setText("去申请");
        cancer.setText("取消");

        TextView detail = v.findViewById(R.id.detail);

        detail.setText(contnet);

        cancer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same callback type as showConfirmDialog, so the caller cannot tell
                // which prompt fired from the callback alone.
                callBack.onConfirmCancer();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
