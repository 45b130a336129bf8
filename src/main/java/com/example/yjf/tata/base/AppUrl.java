/*
 * Holds the client's server endpoints as string constants. Nearly all of them join the shared base
 * address IPWAIWANG to a controller path ending in .do, and they are grouped by feature area:
 * region lookup, discovery, messaging, trips, live streaming, orders, wallet, circles and red
 * packets. Callers read a constant and send their own request to it. The interface itself makes no
 * calls and has no mutable state. need_login is the one value that is a marker string rather than
 * an address.
 */
package com.example.yjf.tata.base;

/**
 * Every field here is implicitly public, static and final. Each initializer is a constant
 * expression built only from literals and other constants, so the compiler copies the finished
 * string into every class that reads it. A change to the base address or to a path therefore
 * reaches only those callers that are recompiled.
 */
public interface AppUrl {

    //城市
    String KAITONGCHENGSHI = "http://203.0.113.10:8082/" + "tt/service/cityList.do";
    /**
     * Unlike its neighbours, this endpoint is on a different host and port and does not build on
     * IPWAIWANG. Changing the shared base leaves it untouched. It is also the only path here
     * without a .do suffix.
     */
    String Usedr_ity = "http://www.market.example:88/wap/MarketApi/pro";

    //地区
    String UsedCar_Province = "http://203.0.113.10:8082/" + "tt/service/selectProv.do";
    /**
     * These region lookups, like the city list above, write out the base address in full instead
     * of using IPWAIWANG, which is declared further down. Java rejects a static field initializer
     * that names a later field by its simple name. When the server address changes, these literals
     * must be edited by hand to match IPWAIWANG.
     */
    String UsedCar_City = "http://203.0.113.10:8082/" + "tt/service/selectCityByProv.do";
    /**
     * The three region paths read as a chain: provinces first, then the cities of a chosen
     * province, then the counties of a chosen city. A caller therefore needs a result from the
     * previous lookup before making this one.
     */
    String UsedCar_Qu = "http://203.0.113.10:8082/" + "tt/service/selectCounByCity.do";
    //地址外网地址
    String IPWAIWANG = "http://203.0.113.10:8082/";
    //获取七牛云token
    String TOUXIANG = IPWAIWANG + "mg/qiniuun/token.do";
    //发现中的圈子
    //点赞、评论
    String FaXian_DianZan_PingLun = IPWAIWANG + "mg/my/like.do";
    /**
     * The discovery block uses the mg/ path prefix, as do the token, like and video paths around
     * it. Most of the file uses tt/, so these paths reach a separate tree on the same host.
     */
    String Discover_SheQu_List =  IPWAIWANG + "mg/my/getDiscoverList.do";
    //视频
    String Discover_Video_List =  IPWAIWANG + "mg/video/showEasyVideoList.do";
    /**
     * Detail counterpart of the video list path just above, under the same mg/video/ prefix. It is
     * separate from the service-side videoDetail path further down, which lives under tt/service/.
     */
    String Discover_Video_Content = IPWAIWANG +  "mg/video/showEasyVideoDetail.do";
    //问题
    String Discover_WenDa_Content = IPWAIWANG +  "mg/questions_answers/selectQuestions_comments.do";
    //评论
    String Discover_PingLun = IPWAIWANG +  "tt/service/comment.do";

    /*
        购物车
     */
    //购物车加入
    String addshopinfomations = IPWAIWANG +  "/tt/tt_shop/addshopinfomations.do";
    //购物车删除
    String delshopinfobyid = IPWAIWANG +  "/tt/tt_shop/delshopinfobyid.do";
    //购物车展示
    String selectuserinfomations = IPWAIWANG +  "/tt/tt_shop/selectuserinfomations.do";



    //获取验证码
    String getVerifyCode = IPWAIWANG + "tt/userInfo/getVerifyCode.do";
    //登入
    String land = IPWAIWANG + "tt/userInfo/land.do";
    //需要登录的标记
    String need_login = "need_login";
    //首页搜索
    String searchHome = IPWAIWANG + "tt/userInfo/searchHome.do";
    //修改lat和lng
    String updateUserLatLng = IPWAIWANG + "tt/userInfo/updateUserLatLng.do";
    //修改用户头像 和 昵称
    String modifyNickName = IPWAIWANG + "tt/message/modifyNickName.do";
    //获取个人信息
    String getUserInfo = IPWAIWANG + "tt/userInfo/getUserInfo.do";
    //获取（找人）成员列表
    String showTTHome = IPWAIWANG + "tt/userInfo/showTTHome.do";
    //获取（时光足迹）成员列表
    String timeFootHome = IPWAIWANG + "tt/userInfo/timeFootHome.do";
    //修改时光足迹
    String modifyFootprint = IPWAIWANG + "tt/userInfo/modifyFootprint.do";
    //获取个人主页
    String getUserHome = IPWAIWANG + "tt/userInfo/getUserHome.do";

    //获取成员列表
    String getMember = IPWAIWANG + "tt/userInfo/getMember.do";
    //成员入住
    String modifyMember = IPWAIWANG + "tt/userInfo/modifyMember.do";
    //取消成员入住
    String cancleUser = IPWAIWANG + "tt/userInfo/cancleUser.do";
    //取消页面
    String inCanclePage = IPWAIWANG + "tt/userInfo/inCanclePage.do";
    //微信支付成员入住
    String payMember = IPWAIWANG + "tt/userInfo/payMember.do";
    //成为草根明星审核状态
    String openedMember = IPWAIWANG + "tt/userInfo/openedMember.do";
    //成为草根明星扫描二维码
    String scanOpenMember = IPWAIWANG + "tt/userInfo/scanOpenMember.do";
    //景点记录
    String spotRecords = IPWAIWANG + "tt/userInfo/spotRecords.do";
    //景点扫描
    String scanSpot = IPWAIWANG + "tt/userInfo/scanSpot.do";
    //取消提醒
    String cancleRemind = IPWAIWANG + "tt/userInfo/cancleRemind.do";
    //更改用户信息
    String updateUserInfo = IPWAIWANG + "tt/userInfo/updateUserInfo.do";
    //时光足迹
    String timeFootprint = IPWAIWANG + "tt/userInfo/timeFootprint.do";

    //聊天界面
    //消息首页
    String messhome = IPWAIWANG + "tt/message/home.do";
    //混合列表
    String messageList = IPWAIWANG + "tt/message/messageList.do";
    //通讯录列表
    String mailList = IPWAIWANG + "tt/message/mailList.do";
    //删除聊天
    String updateCall = IPWAIWANG + "tt/message/updateCall.do";
    //删除混合列表
    String updateAllCall = IPWAIWANG + "tt/message/updateAllCall.do";
    //互相关注
    String eachOtherFollow = IPWAIWANG + "tt/message/eachOtherFollow.do";
    //我的关注列表
    String followList = IPWAIWANG + "tt/message/followList.do";
    //取消关注
    String cancleFollowUser = IPWAIWANG + "tt/message/cancleFollowUser.do";
    //关注好友
    String followUser = IPWAIWANG + "tt/message/followUser.do";
    //他的粉丝列表
    String fansList = IPWAIWANG + "tt/message/fansList.do";
    //我的黑名单
    String blackList = IPWAIWANG + "tt/message/blackList.do";
    //拉黑好友
    String blackUser = IPWAIWANG + "tt/message/blackUser.do";
    //我的好友列表
    String friendList = IPWAIWANG + "tt/message/friendList.do";
    //添加好友
    String addFriend = IPWAIWANG + "tt/message/addFriend.do";
    //聊天界面
    String callList = IPWAIWANG + "tt/message/callList.do";
    //打电话
    String callUser = IPWAIWANG + "tt/message/callUser.do";
    //首页筛选列表
    String mesCommentList = IPWAIWANG + "tt/message/mesCommentList.do";
    //我的行程
    String mesTripDetail = IPWAIWANG + "tt/message/mesTripDetail.do";
    //申请留脚印列表
    String joinFootList = IPWAIWANG + "tt/message/joinFootList.do";
    //申请同行列表
    String joinTripList = IPWAIWANG + "tt/message/joinTripList.do";
    //圈友中给圈子留言列表
    String friendList2 = IPWAIWANG + "tt/message/friendList2.do";
    //圈友中查看更多的圈子
    String friendMoreList2 = IPWAIWANG + "tt/message/friendMoreList2.do";
    //圈友中同意、拒绝圈子留足迹
    String agreeOrRefuseJoinFoot = IPWAIWANG + "tt/message/agreeOrRefuseJoinFoot.do";
    //圈友中同意、拒绝圈子行程
    String agreeOrRefuseJoinTrip = IPWAIWANG + "tt/trip/agreeOrRefuseJoinTrip.do";



    //行程接口 trip
    //根据行程id 查询景点信息(攻略信息)
    String selectTripSpot = IPWAIWANG + "tt/trip/selectTripSpot.do";
    //行程属性伪加入
    String goJoinTrip = IPWAIWANG + "tt/trip/goJoinTrip.do";
    //行程属性真加入
    String joinTrip = IPWAIWANG + "tt/trip/joinTrip.do";
    //行程属性退出
    String outJoinTrip = IPWAIWANG + "tt/trip/outJoinTrip.do";
    //行程属性定制
    String customizedTrip = IPWAIWANG + "tt/trip/customizedTrip.do";
    //行程属性张贴留脚印
    String insertSpotComment = IPWAIWANG + "tt/trip/insertSpotComment.do";
    //评分评级
    String insertSpotComment2 = IPWAIWANG + "tt/trip/insertSpotComment2.do";
    //查询同行属性
    String selectTripAttribute = IPWAIWANG + "tt/trip/selectTripAttribute.do";
    //保存行程
    String saveMyTrip = IPWAIWANG + "tt/trip/saveMyTrip.do";
    //获取我的行程列表
    String myTripList = IPWAIWANG + "tt/trip/myTripList.do";
    //删除我的行程
    String deleteMyTrip = IPWAIWANG + "tt/trip/deleteMyTrip.do";
    //我的定制和我的同行
    String customizedMyTrip = IPWAIWANG + "tt/trip/customizedMyTrip.do";
    //详情---一张图片和一片文字
    String detailTuWen = IPWAIWANG + "tt/trip/detailTuWen.do";
    //查看同行详情
    String detailTripByTripId = IPWAIWANG + "tt/trip/detailTripByTripId.do";
    //同行获取全部
    String getRoadMember = IPWAIWANG + "tt/trip/getRoadMember.do";
    //发布行程
    String fabu = IPWAIWANG + "tt/trip/fabu.do";
    //行程首页
    String showTripHome = IPWAIWANG + "tt/trip/showTripHome.do";
    //查看景点留言
    String selectSpotCommentList = IPWAIWANG + "tt/trip/selectSpotCommentList.do";
    //景点详情
    String spotDetail = IPWAIWANG + "tt/trip/spotDetail.do";
    //查看更多
    String spotDetailMore = IPWAIWANG + "tt/trip/spotDetailMore.do";
    //搜索
    String selectQueryList = IPWAIWANG + "tt/trip/selectQueryList.do";
    //景点
    String selectSpotListByQuery = IPWAIWANG + "tt/trip/selectSpotListByQuery.do";
    //我的路线列表
    String selectMyRoadList = IPWAIWANG + "tt/trip/selectMyRoadList.do";


    //服务接口 service
    //首页列表
    String selectServiceList = IPWAIWANG + "tt/service/selectServiceList.do";
    //视频上传
    String releaseVideo = IPWAIWANG + "tt/service/releaseVideo.do";
    //车资源
    String selectRentCarList = IPWAIWANG + "tt/service/selectRentCarList.do";
    //同行
    String selectTripList = IPWAIWANG + "tt/service/selectTripList.do";
    //商家
    String mallList = IPWAIWANG + "tt/service/mallList.do";
    //代言车界面
    String speakCarList = IPWAIWANG + "tt/service/speakCarList.do";
    //代言车形象界面获取个人信息
    String getSpeakCarInfo = IPWAIWANG + "tt/service/getSpeakCarInfo.do";
    //代言车视频界面
    String videoList = IPWAIWANG + "tt/TencentCloud/videoList2.do";
    //视频点赞评论
    String detalisDetailComment = IPWAIWANG + "tt/service/detalisDetailComment.do";
    //点赞
    String praise = IPWAIWANG + "tt/service/praise.do";
    //视频详情评论
    String videoDetail = IPWAIWANG + "tt/service/videoDetail.do";
    //视频评评论评论
    String videoDetailComment = IPWAIWANG + "tt/service/videoDetailComment.do";
    //收藏
    String collect = IPWAIWANG + "tt/service/collect.do";
    //投诉
    String report = IPWAIWANG + "tt/service/report.do";
    //收藏列表
    String collectList = IPWAIWANG + "tt/service/collectList.do";

    //直播相关
    //获取直播通信凭证
    String getToken = IPWAIWANG + "tt/TencentCloud/getToken.do";
    //获取直播间互动凭证
    String getRTMToken = IPWAIWANG + "tt/TencentCloud/getRTMToken.do";
    //获取IM签名
    String getIMSig = IPWAIWANG + "tt/TencentCloud/getIMSig.do";
    //获取直播间列表
    String getBroadcast = IPWAIWANG + "tt/TencentCloud/getBroadcast.do";
    //创建直播间
    String modifyBroadcast = IPWAIWANG + "tt/TencentCloud/modifyBroadcast.do";
    //获取直播间推流地址
    String getSafeUrl = IPWAIWANG + "tt/TencentCloud/getSafeUrl.do";
    //获取直播间播放地址
    String getSafePlayUrl = IPWAIWANG + "tt/TencentCloud/getSafePlayUrl.do";
    //结束直播
    String endBroadcast = IPWAIWANG + "tt/TencentCloud/endBroadcast.do";
    //获取直播间人员列表
    String broadCastList = IPWAIWANG + "tt/TencentCloud/broadCastList.do";
    //获取用户直播状态
    String getLiveStaticByUserId = IPWAIWANG + "tt/TencentCloud/getLiveStaticByUserId.do";
    //获取礼物列表
    String giftList = IPWAIWANG + "tt/TencentCloud/giftList.do";
    //赠送草根币
    String giveCoin = IPWAIWANG + "tt/TencentCloud/giveCoin.do";
    //赠送草根币列表
    String giveCoinList = IPWAIWANG + "tt/TencentCloud/giveCoinList.do";
    //支付草根币
    String payCoin = IPWAIWANG + "tt/TencentCloud/payCoin.do";
    //支付草根币列表
    String payCoinList = IPWAIWANG + "tt/TencentCloud/payCoinList.do";
    //充值草根币
    String rechargeCoin = IPWAIWANG + "tt/TencentCloud/rechargeCoin.do";
    //是否可直播
    String isMemberShop = IPWAIWANG + "tt/TencentCloud/isMemberShop.do";
    //点击小蛋壳（平台）判断用户直播状态
    String tataxiaodian = IPWAIWANG + "tt/tt_shop/tataxiaodian.do";
    //查询直播状态
    String selectzhibozhuangtai = IPWAIWANG + "tt/tt_shop/selectzhibozhuangtai.do";
    //获取直播间个人信息
    String getUserInfoByTTnumber = IPWAIWANG + "tt/userInfo/getUserInfoByTTnumber.do";
    //直播获取主播和docid
    String getAnotherUserInfo = IPWAIWANG + "tt/userInfo/getAnotherUserInfo.do";
    //更改直播状态
    String updateshopinfobyrelease = IPWAIWANG + "/tt/tt_shop/updateshopinfobyrelease.do";
    //更改草根币状态
    String updateshoppricebyrelease = IPWAIWANG + "tt/tt_shop/updateshoppricebyrelease.do";
    //赠送画面获取当天余额
    String getWalletbankById = IPWAIWANG + "tt/mywallet/getWalletbankById.do";
    //获取正在直播列表
    String liveshowshoplist = IPWAIWANG + "tt/tt_shop/liveshowshoplist.do";

    //TATA平台
    //tata买家全部订单列表
    String selectbuyerorderlist = IPWAIWANG + "tt/tt_order/selectbuyerorderlist.do";
    //普通商家一整个
    String merchant_user = IPWAIWANG + "tt/tt_order/merchant_user.do";
    //修改订单状态
    String updateorderstatus = IPWAIWANG + "tt/tt_order/updateorderstatus.do";
    //退款申请
    String updateorderrequestrefund = IPWAIWANG + "tt/tt_order/updateorderrequestrefund.do";
    //通过订单号 修改订单商家id
    String updatePlatform = IPWAIWANG + "tt/tt_order/updatePlatform.do";
    //会员商家一堆
    String shopmembermallclasslist = IPWAIWANG + "/tt/tt_shop/shopmembermallclasslist.do";
    //会员商家一个
    String findusershopstatic = IPWAIWANG + "tt/tt_shop/findusershopstatic.do";
    //判断有没有id
    String findidnumberisnull = IPWAIWANG + "tt/tt_shop/findidnumberisnull.do";
    //会员申请注册第三步  插入直播状态
    String insertzhiboinfo = IPWAIWANG + "tt/tt_shop/insertzhiboinfo.do";
    //会员申请注册第四步 会员申请注册
    String insertttshopuser = IPWAIWANG + "tt/tt_shop/insertttshopuser.do";
    //满减列表
    String showshopinfolist = IPWAIWANG + "tt/tt_shop/showshopinfolist.do";
    //用户（商品）详情评价展示
    String commentorderinfo = IPWAIWANG + "tt/tt_shop/commentorderinfo.do";
    //商品评价列表
    String goodsEvaluateList = IPWAIWANG + "tt/tt_order/goodsEvaluateList.do";
    //用户（商品）订单展示
    String showorderinfomation = IPWAIWANG + "tt/tt_order/showorderinfomation.do";
    //用户（商品）确认收货
    String userConfirmsReceipt = IPWAIWANG + "tt/tt_order/userConfirmsReceipt.do";
    //添加评论
    String addEvaluate = IPWAIWANG + "tt/tt_order/addEvaluate.do";
    //用户商家列表一个
    String showshopinfomations = IPWAIWANG + "tt/tt_shop/showshopinfomations.do";
    //用户商家新增商品模块—订单
    String addorderinfo = IPWAIWANG + "tt/tt_order/addorderinfo.do";
    //卖家订单列表
    String selectsellerorderlist = IPWAIWANG + "tt/tt_order/selectsellerorderlist.do";
    //商品列表（商城）
    String mallGoodsList = IPWAIWANG + "tt/tt_shop/mallGoodsList.do";
    //添加收货地址
    String addaddress = IPWAIWANG + "tt/tt_address/addaddress.do";
    //修改收货地址
    String updateaddress = IPWAIWANG + "tt/tt_address/updateaddress.do";
    //收货地址列表
    String showaddresslistbyid = IPWAIWANG + "tt/tt_address/showaddresslistbyid.do";
    //删除收货地址
    String deladdress = IPWAIWANG +"tt/tt_shop/deladdress.do";
    //登入后门店列表
    String showstorelistinfo = IPWAIWANG +"tt/tt_shop/showstorelistinfo.do";
    //我的邀请列表
    String showmyinvite = IPWAIWANG +"tt/tt_address/showmyinvite.do";

    //行程接口 trip
    //首页状况查询
    String selectTripSpot2 = IPWAIWANG + "tt/trip/selectTripSpot2.do";
    //首页卡片状况查询
    String selectTripBookByType = IPWAIWANG + "tt/trip/selectTripBookByType.do";
    //查看更多
    String moreTripBooks  = IPWAIWANG + "tt/trip/moreTripBooks.do";
    //同行获取全部新接口
    String groupList = IPWAIWANG + "tt/trip/groupList.do";
    //留脚印
    String insertTripBook = IPWAIWANG + "tt/trip/insertTripBook.do";
    //保存
    String saveTripBook = IPWAIWANG + "tt/trip/saveTripBook.do";
    //查看留脚印
    String spotAreaUserList = IPWAIWANG + "tt/trip/spotAreaUserList.do";
    //更新腾讯id
    String updateTencent_id = IPWAIWANG + "/tt/trip/updateTencent_id.do";



    //钱包
    //判断用户有没有上传过身份证
    String countAuthentication = IPWAIWANG + "tt/userInfo/countAuthentication.do";
    //我的钱包币与钱的基本数据
    String showWalletDetail = IPWAIWANG + "tt/mywallet/showWalletDetail.do";
    //查询钱包余额
    String selectwalletmoney = IPWAIWANG + "tt/mywallet/selectwalletmoney.do";
    //银行列表
    String tataBankList = IPWAIWANG + "tt/mywallet/tataBankList.do";
    //我的银行卡列表
    String myBankCardList = IPWAIWANG + "tt/mywallet/myBankCardList.do";
    /**
     * Wallet-side verification code. It is distinct from getVerifyCode near the login path, which
     * lives under tt/userInfo/. The two field names differ only by the get prefix, so check which
     * one a caller actually uses before changing either.
     */
    String verifyCode = IPWAIWANG + "tt/mywallet/verifyCode.do";
    /**
     * Setting a new password lives under the tt/red/ controller with the red packet paths, not
     * under tt/mywallet/ like the lines around it. A search for wallet paths by that prefix will
     * miss it.
     */
    String setNewPassword = IPWAIWANG + "tt/red/setNewPassword.do";
    /**
     * Shares the tt/mywallet/ tree with myBankCardList above. Its path is spelled unBindBank with
     * a capital B in the middle, and the string must match the server route exactly.
     */
    String unBindBank = IPWAIWANG + "tt/mywallet/unBindBank.do";
    /**
     * cash_out and cash_out_way keep underscores in both the field name and the path, unlike the
     * camel-case names around them. Here the field text and the path text are identical.
     */
    String cash_out = IPWAIWANG + "tt/mywallet/cash_out.do";
    /**
     * A separate route from cash_out, one line above. The two differ only by the _way suffix, so a
     * typo in either name silently selects the other endpoint.
     */
    String cash_out_way = IPWAIWANG + "tt/mywallet/cash_out_way.do";
    /**
     * Sits in the same tt/mywallet/ tree as the two cash-out paths above it. It is the last wallet
     * entry before the circle block begins.
     */
    String bindTXWay = IPWAIWANG + "tt/mywallet/bindTXWay.do";

    //圈子接口
    String ttcirclelist = IPWAIWANG + "tt/tt_circle/ttcirclelist.do";
    /**
     * Field names in this block do not always match their paths. circle_list points to
     * select_tt_circle_list, and circle_map_info points to select_circle_map_info. When matching a
     * request against server routes, search by the path text, not the field name.
     */
    String circle_list = IPWAIWANG + "tt/tt_circle/select_tt_circle_list.do";
    /**
     * into_circle and join_circle, on the next line, are distinct server paths. Swapping one
     * constant for the other sends a request to a different route without any compile error.
     */
    String into_circle = IPWAIWANG + "tt/tt_circle/into_circle.do";
    /**
     * Paired with into_circle above. Both are plain tt/tt_circle/ paths with no prefix stripped,
     * so the field name and the path segment are the same here.
     */
    String join_circle = IPWAIWANG + "tt/tt_circle/join_circle.do";
    /**
     * morecirclelist is written in one lower-case word, like ttcirclelist above. The underscore
     * style of the neighbouring fields does not carry over to it.
     */
    String morecirclelist = IPWAIWANG + "tt/tt_circle/morecirclelist.do";
    /**
     * circle_map_info and show_circle_map_info, on the next line, have near-identical field names.
     * They point at two different paths: select_circle_map_info here and show_circle_map_info
     * there.
     */
    String circle_map_info = IPWAIWANG + "tt/tt_circle/select_circle_map_info.do";
    /**
     * The field name and path segment match exactly here. The select_ prefix was dropped only from
     * the field one line above.
     */
    String show_circle_map_info = IPWAIWANG + "tt/tt_circle/show_circle_map_info.do";
    /**
     * Underscore style again, matching the path segment one to one.
     */
    String circle_people_list = IPWAIWANG + "tt/tt_circle/circle_people_list.do";
    /**
     * Switches to camel case, both in the field name and in the path segment userJoinCircleList,
     * within the same tt/tt_circle/ tree as the underscore-style entries above.
     */
    String userJoinCircleList = IPWAIWANG + "tt/tt_circle/userJoinCircleList.do";
    //转发
    String forwardcirclefriends = IPWAIWANG + "tt/tt_circle/forwardcirclefriends.do";
    /**
     * Shares the tt/tt_circle/ tree with forwardcirclefriends just above. Both are grouped under
     * the forwarding comment over them only by their position.
     */
    String countforwardtype = IPWAIWANG + "tt/tt_circle/countforwardtype.do";
    //圈子动态接口
    String intocircledynamic = IPWAIWANG + "tt/tt_circle/intocircledynamic.do";
    //我的提问
    String myAnsoerQuestionList = IPWAIWANG + "tt/tt_circle/myAnsoerQuestionList.do";
    //我的问答
    String myAnsoerCreatList = IPWAIWANG + "tt/tt_circle/myAnsoerCreatList.do";
    //问答接口
    String answerQuestion = IPWAIWANG + "tt/tt_circle/answerQuestion.do";
    /**
     * Follows answerQuestion in the same tt/tt_circle/ tree. It falls under the
     * question-and-answer comment only by position, since its path name does not mention
     * questions.
     */
    String circleOfFriends = IPWAIWANG + "tt/tt_circle/circleOfFriends.do";
    /**
     * The last plain circle path before the withdrawal, shipping and billing entries. Those
     * entries mix tt/tt_circle/, tt/tt_order/ and tt/tt_billmanage/ prefixes even though they sit
     * in one group.
     */
    String selectCircleContentMap = IPWAIWANG + "tt/tt_circle/selectCircleContentMap.do";
    //tata圈金额提现全部列表
    String merchantwithdrawallist = IPWAIWANG + "tt/tt_circle/merchantwithdrawallist.do";
    //商家发货
    String merchantshipping = IPWAIWANG + "tt/tt_order/merchantshipping.do";
    //会员用户未结算订单列表
    String pendingaccountlist = IPWAIWANG + "tt/tt_billmanage/pendingaccountlist.do";
    //账单管理列表
    String billmanagementlist = IPWAIWANG + "tt/tt_billmanage/billmanagementlist.do";

    //实惠
    //积分列表
    String integralPage = IPWAIWANG + "tt/integral/integralPage.do";
    //积分赚取规则
    String integralRecords = IPWAIWANG + "tt/integral/integralRecords.do";
    //商城兑换
    String mallPage = IPWAIWANG + "tt/integral/mallPage.do";
    //圈子热门话题列表
    String selectCircleHotTopicList  = IPWAIWANG + "tt/tt_circle/selectCircleHotTopicList.do";
    //群红包显示列表
    String selectGroupMemberList  = IPWAIWANG + "tt/red/selectGroupMemberList.do";
    //订单付款
    String tt_pay_order  = IPWAIWANG + "tt/tt_order/tt_pay_order.do";
    //群主收款
    String collectMoney  = IPWAIWANG + "tt/red/collectMoney.do";
    //群主收款详情
    String collectMoneyDetail  = IPWAIWANG + "tt/red/collectMoneyDetail.do";
    //群红包
    String redPacket  = IPWAIWANG + "tt/red/redPacket.do";
    //红包支付
    String redPay  = IPWAIWANG + "tt/red/redPay.do";
    //群红包个列表
    String redPacketDetail  = IPWAIWANG + "tt/red/redPacketDetail.do";
    //群红包拆去
    String recieveDetail  = IPWAIWANG + "tt/red/recieveDetail.do";
    //群主退款
    String refund  = IPWAIWANG + "tt/red/refund.do";
    //群主退款详情
    String refundDetail  = IPWAIWANG + "tt/red/refundDetail.do";
    //群主停止收款
    String stopCollectMoney  = IPWAIWANG + "tt/red/stopCollectMoney.do";

}
